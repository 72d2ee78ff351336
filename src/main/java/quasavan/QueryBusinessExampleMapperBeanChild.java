/*
 * One group of the business example mapping: its ClassifyID, names, ReqFlag, FileType, a list of
 * image strings, and nested example groups in Classifies. FileType, ImageResourceList and
 * ShangChuan have setters, so app code can change them after the response is read.
 */
package quasavan;

import java.io.Serializable;
import java.util.List;

public class QueryBusinessExampleMapperBeanChild implements Serializable {

    private String BusinessName;
    private String ClassifyID;
    private String ClassifyName;
    private String ReqFlag;
    private String FileType;
    private List<QueryBusinessExampleMapperBeanChildChild> Classifies;
    private List<String> ImageResourceList;
    /**
     * A primitive, so it reads false until setShangChuan sets it.
     */
    private boolean ShangChuan;

    public String getBusinessName() {
        return BusinessName;
    }

    public String getClassifyID() {
        return ClassifyID;
    }

    public String getClassifyName() {
        return ClassifyName;
    }

    public String getReqFlag() {
        return ReqFlag;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public List<QueryBusinessExampleMapperBeanChildChild> getClassifies() {
        return Classifies;
    }

    public List<String> getImageResourceList() {
        return ImageResourceList;
    }

    public void setImageResourceList(List<String> imageResourceList) {
        ImageResourceList = imageResourceList;
    }

    public boolean isShangChuan() {
        return ShangChuan;
    }

    public void setShangChuan(boolean shangChuan) {
        ShangChuan = shangChuan;
    }
}
