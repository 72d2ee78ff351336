/*
 * Wraps the FeedbackItemList of YJFKBeanChildC items inside a YJFKBean reply.
 */
package bean;

import java.util.List;

public class YJFKBeanChild {

    private List<YJFKBeanChildC> FeedbackItemList;

    public List<YJFKBeanChildC> getFeedbackItemList() {
        return FeedbackItemList;
    }
}
