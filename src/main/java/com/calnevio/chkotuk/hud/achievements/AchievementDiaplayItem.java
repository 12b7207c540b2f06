/*
 * Builds one achievement's on-screen card. The card is a table with the name on the first row and,
 * on the second, the description beside a status image, wrapped in a flick scroll pane sized to
 * the menu-item background region. The constructor reads the name, both descriptions and the
 * achieved flag once. updateAchievement reloads the achievement from saved preferences and refills
 * the table with the same two labels and a new image, so the card reflects progress made after it
 * was built. getContainer hands the scroll pane to callers that place it in a list or tween it.
 */
package com.calnevio.chkotuk.hud.achievements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.TableLayout;
import com.calnevio.chkotuk.hud.GameHude;
import com.melmevia.utils.Settings;
import com.cyrenex.PopAssets;
import com.cyrenex.achievements.IAchievement;

public class AchievementDiaplayItem
{

    FlickScrollPane scrollPane;
    Label nameLabel;
    String nameString = "";
    String toAchieveDescriptionString = "";
    String achievedDescriptionString = "";
    /**
     * Holds whichever of the two description strings matches the achieved flag; it is the text
     * descriptionLabel shows.
     */
    String description = "";
    Image image = null;

    Label descriptionLabel;
    private IAchievement achievement;

    private Table internalTable;

    public AchievementDiaplayItem(GameHude hude, IAchievement achievement)
    {
        this.achievement = achievement;
        internalTable = new Table(hude.getSkin(), new TableLayout(), "Table internal");
        internalTable.defaults().spaceBottom(10);
        internalTable.defaults().spaceLeft(10);
        internalTable.defaults().spaceRight(10);
        internalTable.defaults().spaceTop(10);
        internalTable.defaults().spaceBottom(10);
        internalTable.setBackground(new NinePatch(PopAssets.horMenuItem));
        nameString = achievement.getName();
        toAchieveDescriptionString = achievement.getDescription();
        achievedDescriptionString = achievement.getAchievedDescription();
        // Achieved items get the achieved text and icon; otherwise the text tells how to earn the
        // achievement and the not-achieved icon is used.
        if (achievement.isAchieved())
        {
            description = achievedDescriptionString;
            image = new Image(PopAssets.achieved);
        }
        else
        {
            description = toAchieveDescriptionString;
            image = new Image(PopAssets.notAchieved);
        }

        nameLabel = new Label(nameString, new Label.LabelStyle(PopAssets.bukFBig1, Color.WHITE));
        descriptionLabel = new Label(description, new Label.LabelStyle(PopAssets.bukFBig1, Color.WHITE));
        internalTable.add(nameLabel);
        internalTable.row();
        internalTable.add(descriptionLabel);
        internalTable.add(image);
        // The scroll pane, not the table, is the card's outer actor, and its size comes from the
        // background region so every card matches the menu-item art.
        scrollPane = new FlickScrollPane(internalTable, "flickscroll");
        scrollPane.width = PopAssets.horMenuItem.getRegionWidth();
        scrollPane.height = PopAssets.horMenuItem.getRegionHeight();
    }

    public FlickScrollPane getContainer()
    {
        return scrollPane;
    }

    public void updateAchievement()
    {
        if (achievement != null)
        {
            // Loading from preferences first makes the getters and isAchieved below reflect state
            // saved since construction.
            achievement.load(Settings.getPreferences());
           
            nameString = achievement.getName();
            toAchieveDescriptionString = achievement.getDescription();
            achievedDescriptionString = achievement.getAchievedDescription();

            if (achievement.isAchieved())
            {
                description = achievedDescriptionString;
                image = new Image(PopAssets.achieved);
            }
            else
            {
                description = toAchieveDescriptionString;
                image = new Image(PopAssets.notAchieved);
            }

            // The table is cleared and refilled because image now refers to a new Image actor; the
            // labels are the same objects, so they only need new text.
            internalTable.clear();
            internalTable.add(nameLabel);
            internalTable.row();
            internalTable.add(descriptionLabel);
            internalTable.add(image);

            nameLabel.setText(nameString);
            descriptionLabel.setText(description);

        }
    }

}
