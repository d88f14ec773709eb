/*
 * Plain mutable holder for a long timestamp and a cached flag.
 */
package unnamed;

 public class ProfileExtra {
     public long timestamp;

     public boolean cached;
 }
