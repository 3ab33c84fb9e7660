/*
 * Sorts LineCondition objects so that any whose description equals PROCESS_ACTION_BACK ends up
 * after all the others. Any other pair compares as equal, so a stable sort such as
 * Collections.sort keeps their original order.
 */
package com.teldelia.usiflow.webframe.core.util;

import com.teldelia.usiflow.webframe.web.model.flow.LineCondition;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 自定义比较器，用于空的exclusive-choice排序（把“退回”走线排在最后）
 */
public class ComparatorLine<T> implements Comparator<Object>, Serializable {

	@Override
	public int compare(Object object1, Object object2) {
		// Both arguments must be LineCondition, or the cast throws ClassCastException.
		LineCondition obj1 = (LineCondition) object1;
		LineCondition obj2 = (LineCondition) object2;
		if (WFConstant.PROCESS_ACTION_BACK.equals(obj1.getDescription())) {
			return WFConstant.PROCESS_ACTION_BACK.equals(obj2.getDescription()) ? 0 : 1;
		} else if (WFConstant.PROCESS_ACTION_BACK.equals(obj2
				.getDescription())) {
			return -1;
		} else {
			return 0;
		}
	}
}
