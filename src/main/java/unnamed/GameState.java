package unnamed;

/**
 * The hero's control state, which KeyHandler reads and writes and GameMain plays: the phase
 * (0 idle, 2 walk, 7 to 11 the steps of a combo, 29 the running attack, the skill ids magic), the
 * facing, the magic keys and the two combos.
 */
public final class GameState {
   /** Magic points each skill slot costs. */
   private static final int[] SKILL_COSTS = new int[]{10, 20, 30, 40};
   private GameMain game;
   public byte phase = 0;
   public byte facing = 0;
   public int skillSlot1 = 0;
   public int skillSlot2 = 1;
   public int skillSlot3 = 2;
   public int skillSlot4 = 3;
   public byte skillId1 = 20;
   public byte skillId2 = 21;
   public byte skillId3 = 22;
   public byte skillId4 = 23;
   /** The attack of each combo step, phases 7 to 11; the values are the hero's animation rows. */
   public byte[] comboA = new byte[]{2, 3, 4, 5, 6};
   public byte[] comboB = new byte[]{7, 8, 9, 10, 11};
   public byte[] activeCombo = this.comboA;
   /** Whether the attack playing has hit. */
   public boolean attackHit = false;
   public int spawnX;
   public int spawnY;
   byte selection = 0;

   public GameState(GameMain game) {
      this.game = game;
   }

   public final void setPhase(byte phase) {
      this.phase = phase;
   }

   public final void setFacing(byte facing) {
      this.facing = facing;
   }

   /**
    * 0 while the hero can act, 1 once its life is out.
    */
   public final int getMode() {
      return this.game.player.getHealth() > 0 ? 0 : 1;
   }

   public final boolean canUse(int slot) {
      return this.canAfford(SKILL_COSTS[slot]);
   }

   /**
    * Spends the magic points when the hero has enough of them.
    */
   public final boolean canAfford(int cost) {
      if (this.game.player.magic < cost) {
         return false;
      }
      this.game.player.magic -= cost;
      return true;
   }

   public final byte getSelection() {
      return this.selection;
   }

   /** Uses the first life potion the hero holds (items 35 to 38). */
   public final void useLifePotion() {
      Player hero = this.game.player;
      hero.setHealth(hero.usePotion(35, hero.getHealth(), hero.getDelay()));
   }

   /** Uses the first magic potion the hero holds (items 39 to 42). */
   public final void useMagicPotion() {
      Player hero = this.game.player;
      hero.magic = hero.usePotion(39, hero.magic, hero.maxMagic);
   }
}
