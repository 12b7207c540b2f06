/*
 * Base for visual effects tied to one bubble entity, which subclasses read while rendering.
 */
package com.cyrenex.visiualcontributions;

import com.cyrenex.entity.BubbleEntity;

public abstract class AbstractVisiualContribution implements IVisiualContribution{

	protected BubbleEntity entity;

	public AbstractVisiualContribution(BubbleEntity entity) {
		super();
		this.entity = entity;
	}
}
