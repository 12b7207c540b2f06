/*
 * Declares a score manager class with no members.
 */
package com.talvivia.score;

public class ScoreManager {
}
