/*
 * When the board is static, sends the held fish's boat to another place picked at random from the
 * level's appearance places. It queues a BoatMoving effect toward that cell, plays a move sound
 * and then clears the fish. It runs through OnceAction, so if the board is not static when it
 * runs, nothing happens and the action still counts as done.
 */
package com.doodlemobile.fishsmasher.scenes.actions;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.specialmodeWidget.BoatMoving;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class BoatCastNetAction extends OnceAction {
	
	
	public Action wrapAction;
	public Fish fish ;
	@Override
	public void act() {
		
		Board board = GameStage.get().getBoard();
		
		if ( board.isStatic() )
		{
			// Increments the shared ArcadeState.lockFall counter once for each move started here.
			ArcadeState.lockFall++;
			
			// where to cast net to ?
			int[] availablePosition = Rules.Arcade.getBadGuyAppearPlace(ArcadeState.level) ;
			// If the level has no appearance places, the target stays the fish's own cell.
			int nextPosU = fish.u(), nextPosV=fish.v();
			
			if ( availablePosition != null )
			{
				// The places are stored as flat (u, v) pairs, so a 6-element array holds 3 places
				// at indices 0 to 2.
				int boatU = nextPosU, boatV = nextPosV, availablePositionSize = availablePosition.length/2, currentPosition = 0, nextPosition = 0;
				
				// find the current position
				for ( int i = 0 ; i != availablePositionSize ; i ++ )
				{
					int thisU = availablePosition[i*2], thisV = availablePosition[i*2+1];
					// A matching place marks the fish with type 15 and records its index. If no
					// place matches, currentPosition stays 0.
					if ( thisU == boatU && thisV == boatV )
					{
						fish.setType(15);
						
						currentPosition = i;
						
					}
					
				}
				
				nextPosition = currentPosition;
				while ( nextPosition == currentPosition ) nextPosition = MathUtils.random(availablePositionSize-1) ;
				
				nextPosU = availablePosition[nextPosition*2];
				nextPosV = availablePosition[nextPosition*2+1];
				
			}
			
			BoatMoving boatMoving = BoatMoving.create();
			boatMoving.setPosition(fish.getX(), fish.getY());
			Cell nextCell = board.cell(nextPosU, nextPosV);
			Fish nextFish = nextCell.getFish();
			// The destination is converted to stage coordinates by adding the board's offset to
			// the cell position.
			boatMoving.setDestination(fish , nextFish , board , nextCell.getX()+board.getX() , nextCell.getY()+board.getY() );
			GameStage.get().addEffect(boatMoving, 5);
			SoundSource.getInstance().playS_move_boat();
			
			// Stops the fish's pending actions and drops the reference so the action no longer
			// holds it.
			fish.clearActions();
			fish = null;
		}
		
	}

}
