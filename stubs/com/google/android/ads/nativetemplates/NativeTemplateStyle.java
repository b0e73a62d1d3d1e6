// Stand-in for Google's native template style (stubs/): not the real library. It holds no style.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    public static class Builder {
        /**
         * The real Builder has style setters; this one has none.
         */
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
