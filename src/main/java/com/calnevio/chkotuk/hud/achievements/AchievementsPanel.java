/*
 * Lays out every achievement known to the achievements manager as a vertical list of cards, one
 * per row. The list sits inside a flick scroll pane that fills the screen width and the height
 * left between the HUD's top and bottom margins. The cards are kept in itemsToDisplay so
 * updateAchievementsDisplayItems can have each one reload its state without rebuilding the panel.
 * As a stepped panel, stepping back returns the HUD to mode 0 and stepping forward does nothing.
 */
package com.calnevio.chkotuk.hud.achievements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.TableLayout;
import com.badlogic.gdx.utils.Array;
import com.calnevio.chkotuk.hud.GameHude;
import com.calnevio.chkotuk.hud.SteppedPanel;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.achievements.AchievementsManager;
import com.cyrenex.achievements.IAchievement;

public class AchievementsPanel implements SteppedPanel
{

    private Array<AchievementDiaplayItem> itemsToDisplay = new Array<AchievementDiaplayItem>();
    private FlickScrollPane scrollPane;
    private Group mainActorGroup;
    private Table table;

    public AchievementsPanel(GameHude hude)
    {

        ScreenManager.getInstance().getActiveScreen();
        table = new Table(null, new TableLayout(), "Table internal");
        table.y = 0;
        table.x = 0;
        table.defaults().spaceBottom(20);
        table.defaults().spaceTop(20);
        table.defaults().spaceLeft(20);
        table.defaults().spaceRight(20);

        // Height is the screen height minus both HUD margins; for example, an 800-pixel screen
        // with margins of 100 and 60 leaves 640 for the list.
        table.height = Gdx.graphics.getHeight() - hude.getTopMargine() - hude.getButtonMargine();
        table.width = Gdx.graphics.getWidth();
        table.defaults().spaceBottom(10);

        AchievementDiaplayItem itemToAdd;
        for (IAchievement achievement : AchievementsManager.getInstance().getAchievements())
        {
            itemToAdd = new AchievementDiaplayItem(hude, achievement);
            itemsToDisplay.add(itemToAdd);
            // Each card's scroll pane gets its own row, so cards stack top to bottom in the
            // manager's order.
            table.add(itemToAdd.getContainer());
            table.row();
        }
        mainActorGroup = new Group("Main group");

        scrollPane = new FlickScrollPane(table, "flickscroll");
       
        scrollPane.width = Gdx.graphics.getWidth();
        scrollPane.height = Gdx.graphics.getHeight() - hude.getTopMargine() - hude.getButtonMargine();
        mainActorGroup.addActor(scrollPane);
        // Raising the group by the bottom margin puts the list just above the bottom HUD area,
        // which matches the height computed above.
        mainActorGroup.y = hude.getButtonMargine();
    }

    public Group getContainer()
    {
        return mainActorGroup;
    }

    @Override
    public void stepBack()
    {
        GameHude.getInstance().switchToMode(0);
    }

    @Override
    public void stepForward()
    {
     
    }

    /**
     * Call after achievements may have changed; each card reloads from preferences and refreshes
     * its own text and icon.
     */
    public void updateAchievementsDisplayItems()
    {
        for (AchievementDiaplayItem item : itemsToDisplay)
        {
            item.updateAchievement();
        }
    }

}
