package com.ellelix.collaboration.utils;

import ognl.Ognl;
import ognl.OgnlException;

/**
 * 表达式解析工具
 */
public class OgnlUtils {

    /**
     * 解析表达式
     *
     * @param expression 表达式
     * @param obj        被表达式解析的对象
     * @return 返回解析后内容
     */
    public static Object evaluateExpression(String expression, Object obj) {
        Object result = null;
        try {
            result = Ognl.getValue(expression, obj);
        } catch (OgnlException e) {
            LogUtils.warn("", expression);
        }
        return result;
    }
}
