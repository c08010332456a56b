package Teste;

import android.net.Uri;

public abstract class InstanceHolder {
   public static final DefaultProvider instance;

   static {
      // Reading the field makes sure UriConstants is initialized first
      Uri uri = UriConstants.BASE_URI;
      synchronized(InstanceRegistry.class) {
         if (InstanceRegistry.instance == null) {
            DefaultProvider provider = new DefaultProvider();

            synchronized(InstanceRegistry.class) {
               if (InstanceRegistry.instance != null) {
                  throw new IllegalStateException("init() already called");
               }

               InstanceRegistry.instance = provider;
            }
         }

         instance = InstanceRegistry.instance;
      }
   }
}
