/*
 * Wraps the notice item list inside a GongGaoType1 reply's data.
 */
package bean;

import java.util.List;

public class GongGaoType2 {

    private List<GongGaoType3> NoticeItemList;

    public List<GongGaoType3> getNoticeItemList() {
        return NoticeItemList;
    }
}
