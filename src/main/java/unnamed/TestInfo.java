package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class TestInfo {
    @JSONField(name="isMatch")
    public int match;
    @JSONField(name="owner")
    public String owner;
    @JSONField(name="testName")
    public String testName;


    @Override
    public String toString() {
        return StringDecryptor.rsaDecrypt1(new byte[]{}, new byte[]{}) +

                match +

                StringDecryptor.rsaDecrypt1(new byte[]{}, new byte[]{}) +
                owner + "'" +
                StringDecryptor.rsaDecrypt1(new byte[]{}, new byte[]{}) +

                testName +

                "'}";
    }
}
