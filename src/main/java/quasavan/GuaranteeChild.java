/*
 * Holds a single Content string. Gson matches the capitalised field name exactly by default.
 */
package quasavan;

public class GuaranteeChild {

        private String Content;


        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

}
