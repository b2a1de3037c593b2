/*
 * Drops fish into empty cells of an 8-column by 9-row board, where row 0 is the bottom and rows 9
 * and up lie above the screen. Each frame, update first marks which cells must end up holding a
 * fish. Then every Column pulls fish straight down, through transfer links or diagonally from a
 * neighbouring column, and creates new fish when nothing is above. A Column keeps one pooled Node
 * per fallable fish, linked bottom to top, and each Node moves its fish under gravity with
 * staggered starts. Transfer links come from load and are dropped by clear.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.physics.Physics;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Cells;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractProp;
import com.doodlemobile.fishsmasher.utils.DoubleLinkedList;

public class Fall {
	/**
	 * Static, so one drop-sound cooldown is shared by every Fall and every Node.
	 */
	private static float playTime = 0f;
	private static boolean isPlaygDropSound = false;
	private static final float fallSeg = 0.1f;	
	private final Board mBoard;
	private final Column[] columns = new Column[8];
	private final boolean borrowable[][] = 
			new boolean[8][9];
	/**
	 * Rebuilt each frame by setMustOwn and read by Column.needBorrow; mustOwnSearchTag marks which
	 * cells the search has already visited.
	 */
	private final boolean mustOwn[][] = 
			new boolean[8][9];
	private final boolean mustOwnSearchTag[][] =
			new boolean[8][9];

	public Fall(Board board) {
		mBoard = board;
		for (int u = 0; u < columns.length; u++) {
			columns[u] = new Column(board, u);
		}
	}

	public void update(float delta) {
		// While a prop is being chosen nothing advances, so falling fish freeze in place.
		if(AbstractProp.propSelectMode){
			return;
		}
		// After a drop sound plays, later landings stay silent until 0.1 s of updates have passed.
		if(isPlaygDropSound){
			playTime += delta;
			
			if(playTime >= fallSeg){
				isPlaygDropSound = false;
			}
		}
		
		// All cells are reset to unvisited so the search works from the current board and not from
		// last frame's results.
		for (int v = 9-1; v >= 0; v--) {
			for (int u = 8-1; u >= 0; u--) {
				mustOwn[u][v] = true;
				mustOwnSearchTag[u][v] = false;
			}
		}
		for (int v = 9-1; v >= 0; v--) {
			for (int u = 8-1; u >= 0; u--) {
				setMustOwn(u,v);
			} 
		}
		
		// This runs only after mustOwn is complete, because needBorrow reads it.
		for (int u = 0; u < columns.length; u++) {
			columns[u].update(delta);
		}
	}
	
	/**
	 * This is a memoised depth-first search. Off-board positions are false, and so are disabled
	 * cells and cells holding an object. A cell with any other fish is true. An empty cell is true
	 * when its up-left, up or up-right neighbour, or its transfer source, is true. As a result, an
	 * empty top-row cell without a transfer is false.
	 */
	private boolean setMustOwn(int u, int v) {
		if (u >= 8 || u < 0 || v >= 9 || v < 0) {
			return false;
		} else if (mustOwnSearchTag[u][v]) {
			return mustOwn[u][v];
		}
		// The tag is set before recursing, so a cycle of transfer links stops at a cell that is
		// still being visited and reads its reset value of true.
		mustOwnSearchTag[u][v] = true;
		Cell cell = mBoard.cell(u, v);
		Fish fish = cell.getFish();
		if (!cell.isEnabled()) {
			mustOwn[u][v] = false;
		} else if (fish != null) {
			if (fish.isObject()) {
				mustOwn[u][v] = false;
			} else {
				mustOwn[u][v] = true;
			}
		} else {
			boolean must1 = setMustOwn(u-1, v+1);
			boolean must2 = setMustOwn(u,v+1);
			boolean must3 = setMustOwn(u+1, v+1);
			boolean must4 =false;
			Cell transfer = columns[u].transferFrom[v];
			if (transfer != null) {
				must4 = setMustOwn(transfer.u(), transfer.v());
			}
			mustOwn[u][v] = must1 | must2 | must3 |must4;
		}
		return mustOwn[u][v];
	}

	@Deprecated
	public void shuffle() {
		for (int u = 0; u < columns.length; u++) {
			columns[u].shuffle();
		}
	}

	/**
	 * Transfers are dropped too, so load must run again after clear.
	 */
	public void clear() {
		for (int u = 0; u < columns.length; u++) {
			columns[u].clear();
			columns[u].reset();
		}
	}

	/**
	 * Entries come in groups of four: source u, source v, target u, target v. With {2, 5, 3, 7},
	 * cell (3, 7) is fed from cell (2, 5). A null array, or one whose length is not a multiple of
	 * four, is ignored as a whole.
	 */
	public void load(int resources[]) {
		if (resources == null) {
			return;
		}
		int len = resources.length;
		if (len % 4 != 0) {
			return;
		}
		for (int i = 0; i <= len / 4 - 1; i++) {
			columns[resources[i * 4 + 2]].setTransfer(resources[i * 4 + 3],
					resources[i * 4], resources[i * 4 + 1]);
		}
	}

	@Deprecated
	public void explode(float x, float y) {
		for (int u = 0; u < columns.length; u++) {
			columns[u].explode(x, y);
		}
	}
	
	private void updateBorrowable(){
		for (int v = 9-1; v >= 0; v--) {
			for (int u = 0; u < 8; u++) {
				borrowable[u][v] = true;
				if(borrowable(mBoard.cell(u - 1, v + 1))
				  || borrowable(mBoard.cell(u, v + 1))
				  || borrowable(mBoard.cell(u + 1, v + 1))) {
					borrowable[u][v] = false;
				}
			}
		}
	}
	
	private boolean borrowable(Cell cell) {		
		boolean ret = false;
		// the cell holds an object, is a disabled unfallable cell, or is itself borrowable
		if (cell != null) {
			Fish fish = cell.getFish();
			if ((cell.isEnabled() && fish != null && fish.isObject())
					|| (!cell.isEnabled() && !cell.fallable())
					|| (cell.isEnabled() && borrowable[cell.u()][cell.v()])) {
				ret = true;
			}
		}
		return ret;
	}
	
	private class Column {

		/**
		 * array holds the Node for each row whose cell has a fallable fish. list links those nodes
		 * from row 0 upward. transferFrom[v] is the cell that feeds row v in place of the row
		 * above.
		 */
		private final Node[] array = new Node[9];
		private final DoubleLinkedList<Node> list = new DoubleLinkedList<Node>();
		private final Cell transferFrom[];

		private final boolean borrowed[];
		private final int u;
		private final Board board;

		public Column(Board board, int u) {
			transferFrom = new Cell[9];
			borrowed = new boolean[9];
			this.board = board;
			this.u = u;
		}

		public void reset() {
			for (int i = 0; i != transferFrom.length; i ++) {
				transferFrom[i] = null;
			}
		}

		public void setTransfer(int v, int fromU, int fromV) {
			transferFrom[v] = board.cell(fromU, fromV);
		}

		/**
		 * sync matches nodes to cells, and fall moves fish and nodes between rows and columns.
		 * link then rebuilds the list so that below() returns the nearest lower fish. Nodes update
		 * from the bottom up, so each node reads its lower neighbour's speed and wait as already
		 * updated this frame.
		 */
		public void update(float delta) {
			sync();
			fall();
			link();
			for (Node e = list.first(); e != null; e = e.above()) {
				e.update(delta);
			}
		}

		public void shuffle() {
			clear();
			sync();
			link();
			// The lowest fish restarts at row 9's spawn height and each later one 56 units higher,
			// so the fish fall back in order.
			int v = 9;
			for (Node e = list.first(); e != null; e = e.above()) {
				Fish fish = e.fish;
				fish.setFalling(true);
				fish.setX(fish.getCell().getX());
				fish.setY(aboveScreenTopEdge(v));
				v ++;
			}
		}

		public void clear() {
			list.clear();
			for (int v = 0; v < 9; v ++) {
				if (array[v] != null) {
					Pools.free(array[v]);
					array[v] = null;
				}
			}
		}

		public void explode(float x, float y) {
			// Only this column and its direct neighbours react, so distance is 0 or 1 from here
			// on.
			int u = Cells.u(x);
			int distance = Math.abs(u - this.u);
			if (distance > 1) {
				return;
			}
			sync();
			link();
			float startY = y - 28f;
			// Only the lowest fish above startY is considered; the loop breaks after it.
			for (Node e = list.first(); e != null; e = e.above()) {
				if (e.fish.getY() > startY) {
					float endY = 168f + startY - distance
							* 28;
					if (e.fish.getY() < endY) {
						float distance1 = endY - e.fish.getY();
						// The speed comes from v squared = 2as with a = 2500, so the fish rises
						// exactly to endY. A gap of 100 units gives about 707. A node already
						// moving faster upward keeps its own speed.
						float velocity1 = (float) Math.sqrt(-2
								* distance1 * -2500f);
						if (e.velocity < velocity1) {
							e.fish.setFalling(true);
							e.velocity = velocity1;
						}
					}
					break;
				}
			}
		}

		private void sync() {
			// A row's existing Node is reused, so its velocity and wait persist; nodes of rows
			// that lost their fish go back to the pool.
			for (int v = 0; v < borrowed.length; v ++) {
				Fish fish = cell(v).getFish();
				if (fish != null && fish.fallable()) {
					if (array[v] == null) {
						array[v] = Pools.obtain(Node.class);
					}
					array[v].fish = fish;
				} else {
					if (array[v] != null) {
						Pools.free(array[v]);
						array[v] = null;
					}
				}
				for (int i = 0; i != borrowed.length; i ++) {
					borrowed[i] = false;
				}
				Cell transferCell = transferFrom[v];
				if (transferCell != null) {
					Column transer = columns[transferCell.u()];
					if (transer.borrowed[transferCell.v()]) {
						borrowed[v] = true;
					}
					Fish transferFish = transferCell.getFish();
					if (transferFish != null && transferFish.isObject()) {
						borrowed[v] = false;
					} else {
						borrowed[v] = true;
					}
				} else if (v == 9 - 1) {
					borrowed[v] = true;
				} else {
					borrowed[v] = false;
				}
			}
			// From each borrowed row, every lower cell that is empty or disabled is marked, up to
			// and including the first object. The scan then carries on below that object.
			for (int v = 9 - 1; v >= 0; v --) {
				if (borrowed[v]) {
					Cell cell = cell(v);
					for (int j = v - 1; j >= 0; j --) {
						Cell currCell = cell(j);
						Fish fish = currCell.getFish();
						
						if (currCell.isEnabled()) {
							if (fish == null) {
								borrowed[j] = true;
							} else if (fish.isObject()) {
								borrowed[j] = true;
								v = j;
								break;
							}
						} else {
							borrowed[j] = true;
						}
					}
				}
			}
		}

		/**
		 * Rows are scanned bottom up. putable is the lowest row above the current empty cell that
		 * has not yet given a fish, and it only grows, so each fish above moves down at most once
		 * per frame. An empty, enabled, putable cell first offers its transfer source a moveout,
		 * then takes the nearest fallable fish above. Failing both, it may receive a newly created
		 * fish.
		 */
		private void checkFalling() {
			columnLoop:
			for (int v = 0, putable = 0; v < 9; v ++) {
				Cell cell = cell(v);
				int transmitCount = 0;
				
				if (cell.getFish() == null
						&& cell.isEnabled() && cell.putable()) {
					putable = Math.max(putable, v + 1);
					for (; putable < 9; ) {
						Cell transferCell = transferFrom[v];
						if (transferCell != null) {
							int nowU = transferCell.u();
							Column column = columns[nowU];
							// This loop covers exactly one row, the transfer source.
							for (int nowV = transferCell.v();
									nowV <= transferCell.v(); nowV ++) {
								Cell from = column.cell(nowV);
								Fish fish = from.getFish();
								if (fish != null &&
										Board.fallable(from) &&
										fish.moveout(cell,
										transmitCount,
										aboveScreenTopEdge(putable))) {
									transmitCount ++;
									columns[nowU].array[nowV] = null;
								}
							}
						}
						Cell putableCell = cell(putable);
						Fish fish = putableCell.getFish();
						if (fish == null) {
							// A cell that fish cannot fall through blocks the column, and scanning
							// resumes at that cell itself after the loop's increment.
							if (!putableCell.fallable()) {
								v = putable - 1;
								continue columnLoop;
							}
							// An empty cell fed by a transfer ends this column's scan for the
							// frame, so it waits for its source instead of pulling from above.
							if (transferFrom[putable] == null) {
								putable ++;
								continue;
							} else {
								return;
							}
						} else {
							// A fish that cannot fall blocks too, and scanning resumes just above
							// it.
							if (!Board.fallable(putableCell)) {
								v = putable;
								continue columnLoop;
							}
						}
						break;
					}
					// The fish moves down together with its Node, keeping its velocity and wait.
					if (putable < 9
							&& cell(putable).getFish() != null) {
						Cell putableCell = cell(putable);
						Fish fish = putableCell.getFish();
						fish.setFalling(true);
						cell.putFish(fish);
						if (array[v] != null) {
							Pools.free(array[v]);
						}
						array[v] = array[putable];
						array[putable] = null;
						putable ++;
						continue;
					}
					// A fish is created only if no row from v to putable - 1 has a transfer
					// source. Take rows 7 and 8 empty with nothing above: row 7 gets a fish at
					// aboveScreenTopEdge(9) and putable becomes 10. Row 8 then gets one at
					// aboveScreenTopEdge(10), 56 units higher, so new fish arrive stacked.
					int j = v;
					for (; j < putable; j ++) {
						if (j < 9
								&& transferFrom[j] != null) {
							break;
						}
					}
					if (j == putable) {
						Fish fish = board.create(u, v, false);
						if (fish.fallable()) {
							fish.setFalling(true);
							fish.setX(cell.getX());
							fish.setY(aboveScreenTopEdge(putable));
						}
						if (array[v] != null) {
							Pools.free(array[v]);
						}
						array[v] = Pools.obtain(Node.class);
						array[v].fish = fish;
						putable ++;
					}
				}
			}
		}

		/**
		 * True only when no fish in a lower row is drawn above this cell, this cell must own a
		 * fish, and its usual feeder does not. The usual feeder is the row above, or the transfer
		 * source if there is one. So a cell borrows diagonally only when its own supply cannot
		 * fill it.
		 */
		private boolean needBorrow(int v) {
			boolean ret = true;
			for (int i = 0; i < v; i ++) {
				Fish fish = cell(i).getFish();
				if (fish != null) {
					if (fish.getY() > cell(v).getY()) {
						ret = false;
					}
				}
			}
			Cell fi = transferFrom[v];
			boolean mustOwnBelow = false;
			if (fi == null) {
				if (v + 1 < 9) {
					mustOwnBelow = mustOwn[u][v+1];
				}
				
			} else {
				mustOwnBelow = mustOwn[fi.u()][fi.v()];
			}
			return ret && mustOwn[u][v] && !mustOwnBelow;
		}

		/**
		 * Rows are scanned top down, and the scan stops after the first successful move. This
		 * gives at most one transfer or diagonal borrow per column per frame.
		 */
		private void checkBorrow() {
			for (int v = 9 - 1, nextV = v + 1; v >= 0; v --, nextV --) {
				Cell cell = cell(v);
				
				boolean flag = true;
				if (cell.getFish() == null && cell.isEnabled()
						&& cell.putable()) {
					Cell transferCell = transferFrom[v];
					if (transferCell != null) {
						Fish fish = transferCell.getFish();
						if (fish != null && Board.fallable(transferCell)
								&& fish.moveout(cell, 1, aboveScreenTopEdge(v))) {
							Node node = columns[transferCell.u()]
									.array[transferCell.v()];
							if (node != null) {
								Pools.free(node);
							}
							columns[transferCell.u()]
									.array[transferCell.v()] = null;
							break;
						}
					}
					
					// Diagonal borrowing takes from row v + 1 of a neighbouring column, so the top
					// row never borrows this way.
					if (nextV < 9) {
						int u = -1;
						// Edge columns 0 and 7 have a single neighbour. Every other column tries
						// the left one first, then the right.
						if (this.u == 0) {
							u = 1;
						} else if (this.u == 8 - 1) {
							u = this.u - 1;
						}
						if (u != -1) {
							Column another = columns[u];
							Cell from = another.cell(nextV);
							if (from != null) {
								Fish fish = from.getFish();
								// Only a fish that is not falling can be borrowed, and it moves
								// over with its Node.
								if (fish != null && fish.fallable()
										&& !fish.isFalling() && needBorrow(v)) {
									cell.putFish(fish);
									fish.setFalling(true);
									if (array[v] != null) {
										Pools.free(array[v]);
									}
									array[v] = another.array[nextV];
									another.array[nextV] = null;
									break;
								}
							}
						} else {
							for (int i = 0; i <= 1; i ++) {
								u = i * 2 - 1 + this.u;
								Column another = columns[u];
								Cell from = another.cell(nextV);
								
								if(from == null){
									break;
								}
								
								if (from != null) {
									Fish fish = from.getFish();
									if (fish != null && fish.fallable()
											&& !fish.isFalling()
											&& needBorrow(v)) {
										cell.putFish(fish);
										fish.setFalling(true);
										if (array[v] != null) {
											Pools.free(array[v]);
										}
										array[v] = another.array[nextV];
										another.array[nextV] = null;
										flag = false;
										break;
									}
								}
							}
							if (!flag) {
								break;
							}
						}
					}
				}
			}
		}

		private void fall() {
			// Vertical moves and new fish come first, so checkBorrow sees only the cells they left
			// empty.
			checkFalling();
			checkBorrow();
		}

		private void link() {
			list.clear();
			for (int v = 0; v < 9; v++) {
				if (array[v] != null) {
					list.addLast(array[v]);
				}
			}
		}

		private Cell cell(int v) {
			return board.cell(u, v);
		}

		private float aboveScreenTopEdge(int v) {
			// Row 9 maps to y = 800 minus the board's y, and each higher row adds 56.
			assert v >= 9;

			return 800f - board.getY()
					+ (v - 9) * 56;
			
		}
	}

	/**
	 * Moves one fish. velocity is positive upward, and gravity is -2500 units per second squared.
	 */
	public static class Node extends
			DoubleLinkedList.AbstractNode<Node> {

		private static final float delayUnit = 0.05f;
		public Fish fish;
		/**
		 * 目前运动速度。
		 */
		private float velocity;
		/**
		 * 当前节点到达被阻挡位置时的剩余等待时间。
		 */
		private float wait;

		@Override
		public void reset() {
			fish = null;
			velocity = 0;
			wait = 0;
			setPrevious(null);
			setNext(null);
		}

		public Node above() {
			return next();
		}

		public Node below() {
			return previous();
		}

		/**
		 * A resting fish starts moving only when the fish below pushes into it, and then it takes
		 * that fish's velocity. A falling fish waits as long as updateWait says, slides toward its
		 * cell's x and moves under gravity. It snaps into place once its y reaches the cell's y.
		 */
		public void update(float delta) {
			if (!fish.isFalling()) {
				if (collision()) {
					fish.setFalling(true);
				}
			} else {
				if (fish.getCell() == null) {
					return;
				}
				float nextDeltaTime = updateWait(delta);
				if (nextDeltaTime > 0) {
					float horizontalDistance = fish.getX()
							- fish.getCell().getX();
					if (horizontalDistance != 0) {
						// If the fish is 30 units right of its cell and has 0.1 s to move, the
						// step is min(30, 20) = 20 units to the left.
						float absHorizontalDistance = Math
								.min(Math.abs(horizontalDistance),
										200 * nextDeltaTime);
						horizontalDistance = horizontalDistance < 0 ? absHorizontalDistance
								: -absHorizontalDistance;
					}
					fish.translate(
							horizontalDistance,
							Physics.s(velocity, -2500f, nextDeltaTime));
					velocity = Physics.v(velocity, -2500f, nextDeltaTime);
				}
				// If the fish now overlaps the one below, it takes that fish's speed so it does
				// not pass through it.
				collision();
				if (fish.getY() <= fish.getCell().getY()) {
					fell();
				}
			}
		}

		/**
		 * Suppose this node (<code>this</code>) has fall
		 * <code>deltaTime</code> seconds. <code>updateWait</code>calculate the
		 * time remaining for the next update if there are waiting time.
		 */
		private float updateWait(float deltaTime) {
			// The return value is the part of deltaTime the fish may move; 0 means it keeps
			// waiting.
			float nextDeltaTime = 0f;
			if (velocity < 0) {
				wait = 0;
				nextDeltaTime = deltaTime;
			}
			else {
				float vNext = Physics.v(velocity, -2500f, deltaTime);
				if (vNext > 0) {
					// fish is still rising.
					wait = 0;
					nextDeltaTime = deltaTime;
				} else {
					Node below = this.below();
					// There is no wait when nothing is below or the fish below is still rising.
					if (below == null || below.velocity > 0) {
						wait = 0;
						nextDeltaTime = deltaTime;
					} else {
						float sNext = fish.getY() + Physics.s(velocity,
								-2500f, deltaTime);
						// A fish is held if it would not outrun the fish below and would end at or
						// below its top. Behind a resting fish, it waits 0.05 s longer than that
						// fish, which staggers starts up a column. Behind a falling fish, it waits
						// 0.05 s minus the time that fish has fallen from rest: at -50 that is
						// 0.02 s, so the wait is 0.03 s.
						if (vNext <= below.velocity
								&& sNext <= below.fish.getTop()) {
							if (below.velocity == 0) {
								wait = below.wait + delayUnit;
							} else {
								wait = Math.max(0, delayUnit - Physics.t(
										0,
										below.velocity, -2500f));
							}
							// if pass zero point than adjust.
							if (velocity > 0) {
								// 和开始下落的那个点的误差就是，当前落到零的
								// 时间开始计算就差了绝对值 delta 时间。
								float delta = Physics.t(velocity, 0, -2500f);
								fish.translate(0,
										Physics.s(velocity, -2500f, delta));
								velocity = 0;
								deltaTime -= delta;
							}
						}
						// Waiting uses up deltaTime, and any time left past the end of the wait is
						// returned. A wait of 0.03 with a delta of 0.05 returns 0.02.
						if (wait > 0) {
							wait -= deltaTime;
							if (wait < 0) {
								nextDeltaTime = -wait;
								wait = 0;
							}
						} else {
							nextDeltaTime = deltaTime;
						}
					}
				}
			}
			return nextDeltaTime;
		}

		private boolean collision() {
			Node below = below();
			if (below != null && fish.getY() < below.fish.getTop()
					&& fish.fallable()) {
				velocity = below.velocity;
				return true;
			}
			return false;
		}

		private void fell() {
			fish.setY(fish.getCell().getY());
			fish.setX(fish.getCell().getX());
			fish.collision();
			fish.setFalling(false);
			playDrop();
			velocity = 0;
			wait = 0;
		}
		
		private void playDrop(){
			// Across all nodes, only the first landing in each 0.1 s window plays the sound.
			if (!isPlaygDropSound) {
				SoundSource.getInstance().playS_fispDrop();
				isPlaygDropSound = true;
				playTime = 0f;
			}
		}
	}
	
	
}
