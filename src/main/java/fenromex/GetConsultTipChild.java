/*
 * Holds a single Content string, exposed through a plain getter and setter.
 */
package fenromex;

//获取咨询提示语   返回这个数据
public class GetConsultTipChild {

    private String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
