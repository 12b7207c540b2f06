/*
 * Positions the actors of a scene2d table from the cell geometry that the table layout library
 * computes, turning each cell's top-down y into the actor's bottom-up y and applying fixed sizes
 * when they were given. Children that are themselves Layouts are then laid out again so nested
 * tables follow their new bounds.
 */
package com.calnevio.chkotuk.hud.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Layout;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.TableLayout;
import com.esotericsoftware.tablelayout.Cell;

import java.util.List;

public class EditorTableLayout extends TableLayout {
    /**
     * -1 means no fixed width, so layout uses the cell's computed width; actorHeight works the
     * same way.
     */
    private float actorWidth = -1;
    private float actorHeight = -1;

    private float displacement = 0;
    private float editorDisplacementValue;

    public EditorTableLayout(float actorWidth, float actorHeight) {
        this.actorWidth = actorWidth;
        this.actorHeight = actorHeight;
    }

    public EditorTableLayout(EditorRowsContainer itemsContainer) {
        editorDisplacementValue = itemsContainer.getDisplacement();
    }

    @Override
    public Actor register (Actor actor) {
        // Registration is keyed by name, so an unnamed actor is rejected.
        if (actor.name == null) throw new IllegalArgumentException("Actor must have a name: " + actor.getClass());
        return register(actor.name, actor);
    }

    @Override
    public Actor getWidget (String name) {
        Actor actor = super.getWidget(name);
        // Actors never registered are still found by name in the table's actor tree.
        if (actor == null) actor = getTable().findActor(name);
        return actor;
    }

    @Override
    public void layout () {
        Table table = this.getTable();
        // The layout area is set to the table's current size, truncated to int, before
        // super.layout computes cell positions.
        this.setLayoutSize(0, 0, (int)table.width, (int)table.height);
        super.layout();
        List<Cell> cells = getCells();
        for(int i = 0, n = cells.size(); i < n; i++) {
            if (i%1 == 0) flipDisplacement();

            Cell c = cells.get(i);

            if(!c.getIgnore()) {
                Actor actor = (Actor)c.getWidget();
                actor.x = c.getWidgetX();
                int widgetHeight = c.getWidgetHeight();
                // For a table 480 high, a cell at y 20 with height 40 gives 480 - 20 - 40 = 420.
                actor.y = table.height - c.getWidgetY() - widgetHeight;

                if(this.actorWidth != -1) {
                    actor.width = this.actorWidth;
                } else {
                    actor.width = c.getWidgetWidth();
                }

                if(this.actorHeight != -1) {
                    actor.height = this.actorHeight;
                } else {
                    actor.height = widgetHeight;
                }
            }
        }

        List<Actor> children = table.getActors();
        for(int i = 0, n = children.size(); i < n; i++) {
            Actor child = children.get(i);
            if(child instanceof Layout) {
                Layout layout = (Layout)child;
                // Invalidating first makes validate lay the child out again even if it was already
                // valid.
                layout.invalidate();
                layout.validate();
            }
        }
    }

    private void flipDisplacement() {
        // Toggles between 0 and the value read from the rows container, which stays 0 under the
        // size constructor.
        if (displacement == 0) {
            displacement = this.editorDisplacementValue;
        } else {
            displacement = 0;
        }
    }
}
