// Stand-in for the Facebook SDK's ModelManager and its R8-renamed task info a_2 (f model file, g model info, h on-ready runnable): compile-only.
package com.facebook.appevents.ml;

import app.fetch.ModelInfo;
import java.io.File;

public final class ModelManager {
    public static final class a_2 {
        public File f;
        public ModelInfo g;
        public Runnable h;
    }
}
