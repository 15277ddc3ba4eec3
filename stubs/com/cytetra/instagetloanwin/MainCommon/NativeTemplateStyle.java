// Stand-in for Google's native-ad template style, which no registry here serves: a style with no options.
package com.cytetra.instagetloanwin.MainCommon;

public class NativeTemplateStyle {

    public static class Builder {

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
