// Stand-in for Universal Tween Engine 5.x aurelienribon.tweenengine.Groupable: what sequence/parallel accept (Tween, TweenGroup).
package aurelienribon.tweenengine;

public interface Groupable {
}
