package Teste;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class VideoThumbnailProvider implements ThumbnailQuery, UriModelLoaderFactory, UriFetcherFactory {
   public static final String[] DATA_PROJECTION = new String[]{"_data"};
   public final ContentResolver resolver;

   public VideoThumbnailProvider(ContentResolver resolver) {
      this.resolver = resolver;
   }

   @Override
   public ResourceFetcher createFetcher(Uri u) {
      return new ContentUriFetcher(this.resolver, u, 0);
   }

   @Override
   public UriModelLoader createModelLoader(LoaderRegistry registry) {
      return new LocalUriLoader(this);
   }

   @Override
   public Cursor queryCursor(Uri u) {
      String[] selectionArgs = new String[]{u.getLastPathSegment()};
      Uri thumbnailsUri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
      return this.resolver.query(thumbnailsUri, DATA_PROJECTION, "kind = 1 AND video_id = ?", selectionArgs, (String) null);
   }
}
