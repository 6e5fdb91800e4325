/*
 * Carries registration data plus a loading flag.
 */
package com.telritro.wsdj.event;

import com.telritro.wsdj.bean.user.RegisterBean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/*
 * 注册信息提交
 * */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class ZwRegisterEvent {

    // 注册信息
    RegisterBean registerBean;

    /**
     * Package-private; Lombok names its accessors isLoading() and setLoading().
     */
    boolean isLoading;

    /**
     * Leaves isLoading false when only the bean is given.
     */
    public ZwRegisterEvent(RegisterBean registerBean) {
        this.registerBean = registerBean;
    }
}
