package org.lorrario.photoideas.local

/**
 * Wrapper for data model: pose hint
 */
data class HintPosing(
	// whether the pose is correct
	val correct: Boolean,
	// pose name from dataset
	val name: String,
)
