/*
 * Floyd's cycle check over an AdLoader chain linked by getNext. It returns null if the chain ends;
 * otherwise it returns two adjacent nodes inside the loop, where the first's next is the second.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * AdLoader循环链表检测
 */
public class LoaderCycleDetector {

    public static AdLoader[] detectCycle(AdLoader head) {
        /*
            Fast 指针一次移动两个节点，Slow 指针一次移动一个节点。
            如果 Fast 指针先抵达链表尾部，说明链表中没有环，返回 null；
            否则在两指针相遇处返回环中相邻的两个节点（前一个节点的下一个即为后一个节点）。
         */
        if (head == null || head.getNext() == null) {
            return null;
        }
        AdLoader prev;
        AdLoader slow = head, slowS = head.getNext(), fast = head.getNext().getNext();
        // 移动
        while (true) {
            prev = slow;
            slow = slowS;
            if (fast == null || fast.getNext() == null) {
                return null;
            }
            // Fast may meet slow or stand one step behind it; both cases give an adjacent pair.
            // Trace A→B→A: slow=B, fast=A, A.next==B, so it returns {A, B}.
            if (fast.getNext() == slow || fast == slow) {
                break;
            }
            slowS = slow.getNext();
            fast = fast.getNext().getNext();
        }
        if (fast.getNext() == slow) return new AdLoader[]{fast, slow};
        return new AdLoader[]{prev, slow};
    }

}
