/*
 * Wraps the AppointSchedulItemList of ZaiXianYY_BeanChildChild entries inside a ZaiXianYY_Bean
 * reply.
 */
package bean;

import java.util.List;

public class ZaiXianYY_BeanChild {

    private List<ZaiXianYY_BeanChildChild> AppointSchedulItemList;

    public List<ZaiXianYY_BeanChildChild> getAppointSchedulItemList() {
        return AppointSchedulItemList;
    }
}
