package unnamed;

/**
 * The hero: an Actor with gold, experience, magic points and items held by GameData index.
 */
public final class Player extends Actor {
   private static final int DIFFICULTY = 10;
   /** GameData index of the revive bead. */
   static final int REVIVE_BEAD = 57;
   public int gold = 0;
   public int experience = 0;
   public int magic = 100;
   public int maxMagic = 100;
   public int[] items = new int[GameData.itemNames.length];

   public Player(GameMain world) {
      super((byte) 0, world);
      this.setLevel(1, DIFFICULTY);
      this.items[35] = 3;
      this.items[39] = 3;
   }

   public final void addGold(int amount) {
      this.gold += amount;
   }

   /**
    * A revive bead also banks one revive.
    */
   public final void addItem(int index) {
      ++this.items[index];
      if (index == REVIVE_BEAD) {
         this.setState(8);
      }
   }

   /** One level up, with full life. */
   public final void levelUp() {
      this.setLevel(this.level + 1, DIFFICULTY);
   }

   public final void revive() {
      this.setHealth(this.getDelay());
      this.magic = this.maxMagic;
   }

   /** Each level takes ten experience points a level. */
   public final void addExperience(int amount) {
      this.experience += amount;
      while (this.experience >= this.level * 10) {
         this.experience -= this.level * 10;
         this.levelUp();
      }
   }

   /**
    * Spends the first of the four potions from index first that the hero holds: they add 50, 150,
    * half of max and all of max to value, never past max.
    */
   final int usePotion(int first, int value, int max) {
      for (int i = first; i < first + 4; ++i) {
         if (this.items[i] > 0) {
            --this.items[i];
            int[] gains = new int[]{50, 150, max / 2, max};
            return Math.min(max, value + gains[i - first]);
         }
      }
      return value;
   }

   /** Record 2: level, experience, life, magic, gold, then the items from slot 10. */
   public final int[] toRecord() {
      int[] record = new int[124];
      record[0] = this.level;
      record[1] = this.experience;
      record[2] = this.health;
      record[3] = this.magic;
      record[4] = this.gold;
      System.arraycopy(this.items, 0, record, 10, this.items.length);
      return record;
   }

   public final void load(int[] record) {
      this.setLevel(record[0], DIFFICULTY);
      this.experience = record[1];
      this.health = record[2];
      this.magic = record[3];
      this.gold = record[4];
      System.arraycopy(record, 10, this.items, 0, this.items.length);
      for (int i = 0; i < this.items[REVIVE_BEAD]; ++i) {
         this.setState(8);
      }
   }
}
