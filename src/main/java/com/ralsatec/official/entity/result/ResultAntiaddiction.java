/*
 * Reuses the login result for the anti-addiction check, giving it its own message table and one
 * extra success code.
 */
package com.ralsatec.official.entity.result;

public class ResultAntiaddiction extends ResultAuthLogin {

    public static final String[] errDescs = new String[] { "更改成功",
            "用户不存在", "密码错误", "之前验证过" };

    @Override
    public String getErrDesc() {
        return getCodeDesc(errDescs, 0);
    }

    @Override
    public boolean isSuccess() {
        // Code 3 also counts as success, in addition to whatever the parent class already treats
        // as success.
        return super.isSuccess() || getCodeNumber() == 3;
    }

}
