/*
 * A named group whose Examples list holds the deepest level of the example mapping, as
 * bratator.QueryBusinessExampleMapperBeanChildChildChild items.
 */
package quasavan;

import bratator.QueryBusinessExampleMapperBeanChildChildChild;
import java.io.Serializable;
import java.util.List;

public class QueryBusinessExampleMapperBeanChildChild implements Serializable {

    private String Name;
    private List<QueryBusinessExampleMapperBeanChildChildChild> Examples;

    public String getName() {
        return Name;
    }

    public List<QueryBusinessExampleMapperBeanChildChildChild> getExamples() {
        return Examples;
    }
}
