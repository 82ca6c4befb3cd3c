/*
 * Holds one cached media file's record: its keys, source page and media URL, type, byte counts,
 * completion and video flags, timestamps, watch state and display strings. Instances come from the
 * constructor or from copyWithKey, are written to an org.json object by toJson, and are compared
 * by equals and hashCode. equals and hashCode both read all twenty-two fields in the same order.
 * The first fourteen fields are final. Access time, watch state, mux state, duration, title,
 * creator and thumbnail URL can be changed in place after construction.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class CachedMediaItem {
   public final String key;
   public final String cdnAssetKey;
   public final String networkId;
   public final String profileName;
   public final String pageUrl;
   public final String itemId;
   public final String mediaUrl;
   public final String mimeType;
   public final String fileName;
   public final long cachedBytes;
   public final long totalBytes;
   public final boolean isComplete;
   public final boolean isVideo;
   public final long createdAtMs;
   /**
    * Every field from here down is mutable and also takes part in equals and hashCode. Changing
    * one on an item already used as a HashMap key or HashSet member leaves it in the wrong bucket,
    * so remove the item, change it, then re-insert it.
    */
   public long lastAccessedAtMs;
   public boolean watched;
   public long watchedAtMs;
   public int muxedState;
   public long durationMs;
   public String title;
   public String creator;
   public String thumbnailUrl;

   public CachedMediaItem(String key, String cdnAssetKey, String networkId, String profileName, String pageUrl, String itemId, String mediaUrl, String mimeType, String fileName, long cachedBytes, long totalBytes, boolean isComplete, boolean isVideo, long createdAtMs, long lastAccessedAtMs, boolean watched, long watchedAtMs, int muxedState, long durationMs, String title, String creator, String thumbnailUrl) {
      // Each getClass() call dereferences its argument. A null profileName, pageUrl, itemId,
      // mediaUrl or thumbnailUrl therefore throws NullPointerException before any field is
      // assigned. The other reference arguments are stored without a check.
      profileName.getClass();
      pageUrl.getClass();
      itemId.getClass();
      mediaUrl.getClass();
      thumbnailUrl.getClass();
      this.key = key;
      this.cdnAssetKey = cdnAssetKey;
      this.networkId = networkId;
      this.profileName = profileName;
      this.pageUrl = pageUrl;
      this.itemId = itemId;
      this.mediaUrl = mediaUrl;
      this.mimeType = mimeType;
      this.fileName = fileName;
      this.cachedBytes = cachedBytes;
      this.totalBytes = totalBytes;
      this.isComplete = isComplete;
      this.isVideo = isVideo;
      this.createdAtMs = createdAtMs;
      this.lastAccessedAtMs = lastAccessedAtMs;
      this.watched = watched;
      this.watchedAtMs = watchedAtMs;
      this.muxedState = muxedState;
      this.durationMs = durationMs;
      this.title = title;
      this.creator = creator;
      this.thumbnailUrl = thumbnailUrl;
   }

   /**
    * Builds a new item that takes all other twenty-one fields from item, including the current
    * values of its mutable ones, and swaps in the given cdnAssetKey. String fields are shared
    * references, which is harmless because String is immutable.
    */
   public static CachedMediaItem copyWithKey(CachedMediaItem item, String cdnAssetKey) {
      return new CachedMediaItem(item.key, cdnAssetKey, item.networkId, item.profileName, item.pageUrl, item.itemId, item.mediaUrl, item.mimeType, item.fileName, item.cachedBytes, item.totalBytes, item.isComplete, item.isVideo, item.createdAtMs, item.lastAccessedAtMs, item.watched, item.watchedAtMs, item.muxedState, item.durationMs, item.title, item.creator, item.thumbnailUrl);
   }

   /**
    * Writes each field under a key equal to its field name, with longs, ints and booleans as JSON
    * numbers and booleans. Optional values are left out rather than written: cdnAssetKey when
    * null, and title, creator and thumbnailUrl when empty. A reader must treat a missing key as
    * null or empty accordingly.
    */
   public final JSONObject toJson() throws JSONException {
      JSONObject root = new JSONObject();
      root.put("key", (Object) this.key);
      if (this.cdnAssetKey != null) {
         root.put("cdnAssetKey", (Object) this.cdnAssetKey);
      }

      root.put("networkId", (Object) this.networkId);
      root.put("profileName", (Object) this.profileName);
      root.put("pageUrl", (Object) this.pageUrl);
      root.put("itemId", (Object) this.itemId);
      root.put("mediaUrl", (Object) this.mediaUrl);
      root.put("mimeType", (Object) this.mimeType);
      root.put("fileName", (Object) this.fileName);
      root.put("cachedBytes", this.cachedBytes);
      root.put("totalBytes", this.totalBytes);
      root.put("isComplete", this.isComplete);
      root.put("isVideo", this.isVideo);
      root.put("createdAtMs", this.createdAtMs);
      root.put("lastAccessedAtMs", this.lastAccessedAtMs);
      root.put("watched", this.watched);
      root.put("watchedAtMs", this.watchedAtMs);
      root.put("muxedState", this.muxedState);
      root.put("durationMs", this.durationMs);
      // title and creator must be non-null here, because length() is called on them and the
      // constructor does not check them.
      if (this.title.length() > 0) {
         root.put("title", (Object) this.title);
      }

      if (this.creator.length() > 0) {
         root.put("creator", (Object) this.creator);
      }

      if (this.thumbnailUrl.length() > 0) {
         root.put("thumbnailUrl", (Object) this.thumbnailUrl);
      }

      return root;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof CachedMediaItem)) {
         return false;
      } else {
         CachedMediaItem other = (CachedMediaItem) o;

         // Compares all twenty-two fields in declaration order and stops at the first mismatch.
         // Reference fields go through EqualityUtils.equal and primitives through ==. Any field
         // added to the class also has to be added to the constructor, copyWithKey, toJson,
         // hashCode and toString.
         if (!EqualityUtils.equal(this.key, other.key))  {
            return false;
         } else if (!EqualityUtils.equal(this.cdnAssetKey, other.cdnAssetKey)) {
            return false;
         } else if (!EqualityUtils.equal(this.networkId, other.networkId)) {
            return false;
         } else if (!EqualityUtils.equal(this.profileName, other.profileName)) {
            return false;
         } else if (!EqualityUtils.equal(this.pageUrl, other.pageUrl)) {
            return false;
         } else if (!EqualityUtils.equal(this.itemId, other.itemId)) {
            return false;
         } else if (!EqualityUtils.equal(this.mediaUrl, other.mediaUrl)) {
            return false;
         } else if (!EqualityUtils.equal(this.mimeType, other.mimeType)) {
            return false;
         } else if (!EqualityUtils.equal(this.fileName, other.fileName)) {
            return false;
         } else if (this.cachedBytes != other.cachedBytes) {
            return false;
         } else if (this.totalBytes != other.totalBytes) {
            return false;
         } else if (this.isComplete != other.isComplete) {
            return false;
         } else if (this.isVideo != other.isVideo) {
            return false;
         } else if (this.createdAtMs != other.createdAtMs) {
            return false;
         } else if (this.lastAccessedAtMs != other.lastAccessedAtMs) {
            return false;
         } else if (this.watched != other.watched) {
            return false;
         } else if (this.watchedAtMs != other.watchedAtMs) {
            return false;
         } else if (this.muxedState != other.muxedState) {
            return false;
         } else if (this.durationMs != other.durationMs) {
            return false;
         } else if (!EqualityUtils.equal(this.title, other.title)) {
            return false;
         } else if (!EqualityUtils.equal(this.creator, other.creator)) {
            return false;
         } else {
            return EqualityUtils.equal(this.thumbnailUrl, other.thumbnailUrl);
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds the fields in the same order as equals, starting from key times 31, with a null
      // cdnAssetKey counting as 0. thumbnailUrl is added last without a further multiply. key must
      // be non-null because hashCode() is called on it directly.
      int hash = this.key.hashCode() * 31;
      String cdnAssetKey = this.cdnAssetKey;
      hash = (hash + (cdnAssetKey == null ? 0 : cdnAssetKey.hashCode())) * 31;
      hash = Combine.hashString(this.networkId, hash, 31);
      hash = Combine.hashString(this.profileName, hash, 31);
      hash = Combine.hashString(this.pageUrl, hash, 31);
      hash = Combine.hashString(this.itemId, hash, 31);
      hash = Combine.hashString(this.mediaUrl, hash, 31);
      hash = Combine.hashString(this.mimeType, hash, 31);
      hash = Combine.hashString(this.fileName, hash, 31);
      hash = Combine.hashLong(this.cachedBytes, hash, 31);
      hash = Combine.hashBoolean(Combine.hashBoolean(Combine.hashLong(this.totalBytes, hash, 31), 31, this.isComplete), 31, this.isVideo);
      hash = Combine.hashLong(this.createdAtMs, hash, 31);
      hash = Combine.hashBoolean(Combine.hashLong(this.lastAccessedAtMs, hash, 31), 31, this.watched);
      hash = Combine.hashLong(this.watchedAtMs, hash, 31);
      hash = Combine.hashInt(this.muxedState, hash, 31);
      hash = Combine.hashLong(this.durationMs, hash, 31);
      hash = Combine.hashString(this.title, hash, 31);
      hash = Combine.hashString(this.creator, hash, 31);
      return this.thumbnailUrl.hashCode() + hash;
   }

   @Override
   public String toString() {
      // Prints every field, including the page and media URLs, so logging an item writes those
      // values out in full.
      return "CachedMediaItem(key=" + this.key + ", cdnAssetKey=" + this.cdnAssetKey + ", networkId=" + this.networkId + ", profileName=" + this.profileName + ", pageUrl=" + this.pageUrl + ", itemId=" + this.itemId + ", mediaUrl=" + this.mediaUrl + ", mimeType=" + this.mimeType + ", fileName=" + this.fileName + ", cachedBytes=" + this.cachedBytes + ", totalBytes=" + this.totalBytes + ", isComplete=" + this.isComplete + ", isVideo=" + this.isVideo + ", createdAtMs=" + this.createdAtMs + ", lastAccessedAtMs=" + this.lastAccessedAtMs + ", watched=" + this.watched + ", watchedAtMs=" + this.watchedAtMs + ", muxedState=" + this.muxedState + ", durationMs=" + this.durationMs + ", title=" + this.title + ", creator=" + this.creator + ", thumbnailUrl=" + this.thumbnailUrl + ")";
   }

}
