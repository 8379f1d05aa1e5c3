/*
 * Maps an annotation to its adapter: a LanguageOption gets a new LanguageOptionAdapter on each
 * call, while any other annotation, or null, yields null.
 */
package ads.cmd;

import java.lang.annotation.Annotation;

import ads.cmd.m.LanguageOption;

public class AnnotationAdapterFactory {

    public static AnnotationAdapter createAdapter(Annotation annotation) {
        AnnotationAdapter annotationAdapter = null;
        if (annotation instanceof LanguageOption) {
            annotationAdapter = new LanguageOptionAdapter();
        }
        return annotationAdapter;
    }
}
