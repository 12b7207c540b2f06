/*
 * Shows the power-up help screen: five entries, one for each power-up number from 0 to 4, stacked
 * in a table inside a flick-scrollable pane. The pane sits in a group raised by the HUD's bottom
 * margin. Layout is done once in the constructor; stepBack returns the HUD to mode 0, and
 * stepForward is empty.
 */
package com.calnevio.chkotuk.hud.aboutus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.TableLayout;
import com.calnevio.chkotuk.hud.GameHude;
import com.calnevio.chkotuk.hud.SteppedPanel;

public class PowerUpsPanel implements SteppedPanel {

	

	private Table table;

	private FlickScrollPane scrollPane ;

	private  Group mainActorGroup;



	public PowerUpsPanel(final GameHude gameHude) {
		table = new Table(null, new TableLayout(), "Table internal");
		
		table.y= 0f;
		table.x =0f;
		table.defaults().spaceBottom(10);
		table.defaults().spaceTop(10);
		table.defaults().spaceLeft(10);
		table.defaults().spaceRight(10);
		table.row().fill().expandX();
		// Unlike the other two panels, the table's starting height equals the visible pane height,
		// the screen minus both HUD margins; for example, 800 minus 100 minus 80 is 620.
		table.height = Gdx.graphics.getHeight() - gameHude.getTopMargine()-gameHude.getButtonMargine();
		table.width = Gdx.graphics.getWidth() ;
		for (int i = 0; i < 5; i++) {
			PowerUpHudeDiplayItem item = new PowerUpHudeDiplayItem(gameHude,i);
			
			table.add(item.getContainer());
			table.row();
			// Each pass adds an entry, ends its row, and sets the next row's cells to fill and
			// expand horizontally, so the following entry stretches across the width.
			table.row().fill().expandX();
		}
		mainActorGroup = new Group("Main group");

		scrollPane = new FlickScrollPane(table, "flickscroll");
		scrollPane.width = Gdx.graphics.getWidth() ;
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
