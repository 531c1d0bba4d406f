/* Stand-in for the network library's sharing annotation: "all" = one instance may serve many pipelines, "one" = it may not. Documentation only. */
package channel;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PipelineCoverage {

    String value();
}
