/*
 * Shows the credits screen: three credit entries stacked in a table inside a flick-scrollable
 * pane, wrapped in a group raised above the bottom margin. The constructor does all layout once
 * from the screen size and the HUD's margins. stepBack returns the HUD to mode 0, and stepForward
 * does nothing.
 */
package com.calnevio.chkotuk.hud.aboutus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.TableLayout;
import com.calnevio.chkotuk.hud.GameHude;
import com.calnevio.chkotuk.hud.SteppedPanel;

public class AboutUsPanel implements SteppedPanel {

	

	private Table table;

	private FlickScrollPane scrollPane ;

	private  Group mainActorGroup;



	public AboutUsPanel(final GameHude gameHude) {
		table = new Table(null, new TableLayout(), "Table internal");
		
		table.y= 0f;
		table.x =0f;
		table.defaults().spaceBottom(10);
		table.defaults().spaceTop(10);
		table.defaults().spaceLeft(10);
		table.defaults().spaceRight(10);
		// row().fill().expandX() starts a row whose cells stretch across the full width, so each
		// entry's wrapped text gets the screen width.
		table.row().fill().expandX();
		table.height = Gdx.graphics.getHeight()/2;
		table.width = Gdx.graphics.getWidth() ;
		table.defaults().spaceBottom(10);
		table.row().fill().expandX();
		for (int i = 0; i < 3; i++) {
			AboutUsHudeDisplayItem item = new AboutUsHudeDisplayItem(gameHude,i);
			
			table.add(item.getContainer());
			table.row();
			table.row().fill().expandX();
		}
		mainActorGroup = new Group("Main group");

		scrollPane = new FlickScrollPane(table, "flickscroll");
		scrollPane.width = Gdx.graphics.getWidth() ;
		// The pane height is the screen height minus the top and bottom margins; for example, 800
		// high with margins of 100 and 80 leaves 620. The group's y offset by the bottom margin
		// then places the pane between the two margins.
		scrollPane.height= Gdx.graphics.getHeight() - gameHude.getTopMargine()-gameHude.getButtonMargine();
		mainActorGroup.addActor(scrollPane);
		mainActorGroup.y = gameHude.getButtonMargine();

	}

	@Override
	public void stepBack() {
		GameHude.getInstance().switchToMode(0);
		
	}
	@Override
	public void stepForward() {
	}

	public Group getContainer() {
		return mainActorGroup;
	}
}
