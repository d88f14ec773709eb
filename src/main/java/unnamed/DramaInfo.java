/*
 * Holds one drama's metadata, filled from the JSON keys named in fastjson's @JSONField
 * annotations. It also offers a copy that resets current and a text dump of its fields.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class DramaInfo {
   /**
    * status takes one of these two values; 0, the default, means the drama is still updating.
    */
   public static final int STATUS_UPDATING = 0;

   public static final int STATUS_FINISHED = 1;
   @JSONField(
      name = "id"
   )
   public long dramaId;
   @JSONField(
      name = "title"
   )
   public String dramaTitle;
   @JSONField(
      name = "coverImage"
   )
   public String coverImage;
   @JSONField(
      name = "status"
   )
   public int status = 0;
   @JSONField(
      name = "total"
   )
   public int totalEpisodes;
   /**
    * Defaults to 1, the same value copyOf resets it to.
    */
   @JSONField(
      name = "current"
   )
   public int current = 1;
   @JSONField(
      name = "type"
   )
   public String dramaType;
   @JSONField(
      name = "desc"
   )
   public String dramaDesc;
   @JSONField(
      name = "scriptName"
   )
   public String scriptName;
   @JSONField(
      name = "scriptAuthor"
   )
   public String scriptAuthor;
   /**
    * Kept as an untyped Object, and copyOf shares this reference rather than copying it.
    */
   @JSONField(
      name = "csjDPDrama"
   )
   public Object csjDramaData;

   /**
    * Copies every field except current, which restarts at 1, and shares object references with the
    * source. A null source throws NullPointerException.
    */
   public static DramaInfo copyOf(DramaInfo source) {
      DramaInfo copy = new DramaInfo();
      copy.dramaId = source.dramaId;
      copy.dramaTitle = source.dramaTitle;
      copy.coverImage = source.coverImage;
      copy.status = source.status;
      copy.totalEpisodes = source.totalEpisodes;
      copy.current = 1;
      copy.dramaType = source.dramaType;
      copy.dramaDesc = source.dramaDesc;
      copy.scriptName = source.scriptName;
      copy.scriptAuthor = source.scriptAuthor;
      copy.csjDramaData = source.csjDramaData;
      return copy;
   }

   /**
    * Lists every field except csjDramaData, using labels decoded by StringDecoder and quotes
    * around the text fields.
    */
   @Override
   public String toString() {
      String sb1 = StringDecoder.decode(new byte[]{}, new byte[]{})
         + this.dramaId
         + StringDecoder.decode(new byte[]{}, new byte[]{})
         + this.dramaTitle
         + "'"
         + StringDecoder.decode(new byte[]{}, new byte[]{})
         + this.coverImage
         + "'"
         + StringDecoder.decode(new byte[]{}, new byte[]{})
         + this.status
         + StringDecoder.decode(new byte[]{}, new byte[]{})
         + this.totalEpisodes
         + StringDecoder.decode(new byte[]{}, new byte[]{})
         + this.current
         + StringDecoder.decode(new byte[]{}, new byte[]{})
         + this.dramaType
         + "'"
         + StringDecoder.decode(new byte[]{}, new byte[]{})
         + this.dramaDesc
         + "'"
         + StringDecoder.decode(new byte[]{}, new byte[]{})
         + this.scriptName
         + "'"
         + StringDecoder.decode(new byte[]{}, new byte[]{})
         + this.scriptAuthor
         + "'"
         + '}';
      return sb1;
   }
}
