/*
 * Holds constant lookup tables as static arrays read by position: a three-column table of per-unit
 * values, parallel arrays of item names and descriptions, a three-column upgrade table and a price
 * list. Nothing here computes anything. Because callers index the arrays directly, the order of
 * entries matters, and inserting or removing a row shifts every later index.
 */
package unnamed;

public final class GameData {
   /**
    * Each row holds three ints. The third column groups rows into runs of equal value, from 0 up
    * to 5, with two rows of 6 among the last rows and a single 7 at the end. The middle column is
    * 0 in several of the later rows.
    */
   public static final int[][] unitStats = new int[][]{
      {5, 112, 0}, {1, 300, 0}, {2, 900, 0}, {3, 1800, 0}, {1, 3000, 0},
      {2, 4500, 0}, {3, 6300, 0}, {5, 10800, 0}, {5, 8400, 0},
      {1, 8400, 0}, {2, 8400, 0}, {3, 8400, 0}, {6, 300, 1}, {7, 900, 1},
      {8, 1800, 1}, {6, 3000, 1}, {7, 6300, 1}, {8, 8400, 1}, {9, 10800, 1},
      {9, 4500, 1}, {9, 13500, 1}, {7, 13500, 1}, {10, 4500, 2},
      {12, 4500, 2}, {13, 6300, 2}, {11, 8400, 2}, {10, 10800, 2},
      {12, 4500, 2}, {10, 1800, 2}, {11, 1800, 2}, {12, 3000, 2},
      {11, 3000, 2}, {10, 3000, 2}, {12, 3000, 2}, {11, 3000, 2},
      {14, 300, 3}, {15, 900, 3}, {16, 1800, 3}, {17, 6300, 3}, {18, 300, 3},
      {19, 900, 3}, {20, 1800, 3}, {21, 6300, 3}, {22, 4500, 4},
      {23, 6300, 4}, {24, 4500, 4}, {25, 6300, 4}, {26, 4500, 4},
      {27, 300, 5}, {28, 300, 5}, {31, 1050, 5}, {30, 750, 5}, {29, 0, 5},
      {30, 0, 5}, {33, 0, 5}, {34, 0, 5}, {35, 0, 5}, {32, 2000, 5},
      {37, 300, 5}, {38, 0, 6}, {39, 300, 5}, {26, 0, 6}, {41, 0, 5},
      {41, 1, 7}
   };
   /**
    * itemNames and itemDescriptions have the same number of entries, so an index valid in one is
    * valid in the other. Adding or removing an entry in either means doing the same at the same
    * position in the other.
    */
   public static String[] itemNames = new String[]{
      "\u94a2\u5251", "\u795e\u5251\u7834\u9b54", "\u795e\u5251\u8a93\u8a00",
      "\u795e\u5251\u6b63\u4e49", "\u795e\u5251\u5ba1\u5224", "\u795e\u5251\u5723\u7075",
      "\u795e\u5251\u5bd2\u96ea", "\u738b\u8005\u4e4b\u5251", "\u80dc\u5229\u4e4b\u5251",
      "\u795e\u5251\u708e\u9b54", "\u795e\u5251\u7535\u63a3", "\u795e\u5251\u51b7\u51bd",
      "\u7687\u5ba4\u94e0\u7532", "\u767d\u91d1\u94e0\u7532", "\u5723\u5802\u94e0\u7532",
      "\u8f89\u706b\u94e0\u7532", "\u5341\u5b57\u94e0\u7532", "\u5149\u6655\u5723\u8863",
      "\u5723\u5341\u5b57\u94e0", "\u9a91\u58eb\u5723\u7532", "\u4e0a\u5e1d\u7684\u5b88\u62a4",
      "\u767d\u9aa8\u94e0\u7532", "\u6218\u795e\u4e4b\u9b42", "\u529b\u91cf\u624b\u956f",
      "\u9006\u9cde\u624b\u956f", "\u6076\u9b54\u8bc5\u5492", "\u5149\u660e\u4e4b\u9b42",
      "\u5b88\u62a4\u624b\u956f", "\u8d22\u795e\u4e4b\u9b42", "\u7ecf\u9a8c\u7b26\u6587",
      "\u55dc\u8840\u9b54\u6212", "\u767e\u6bd2\u4e0d\u4fb5", "\u4e0d\u706d\u4e4b\u708e",
      "\u6d3b\u529b\u4e4b\u6212", "\u5929\u4f7f\u7b26\u6587", "\u8349\u836f", "\u9ad8\u7ea7\u8349\u836f",
      "\u7ea2\u836f\u74f6", "\u9ad8\u7ea7\u7ea2\u836f\u74f6", "\u4f0f\u5c14\u52a0",
      "\u4e0a\u7b49\u4f0f\u5c14\u52a0", "\u836f\u9152", "\u9ad8\u7ea7\u836f\u9152", "\u89e3\u6bd2\u5242",
      "\u706b\u628a", "\u773c\u836f\u6c34", "\u7b26\u5492", "\u4e07\u80fd\u836f", "\u4e91\u6bcd\u6212\u77f3",
      "\u7ea2\u6c34\u6676", "\u739b\u7459\u94fe\u77f3", "\u84dd\u6c34\u6676", "\u751f\u547d\u7075\u77f3",
      "\u6781\u5149\u6c34\u6676", "\u9ab7\u9ac5\u9aa8", "\u5982\u610f\u5b9d\u77f3",
      "\u4eae\u7ea2\u94bb\u77f3", "\u56de\u9b42\u73e0", "\u7075\u829d\u8349", "\u5c60\u9f99\u722a",
      "\u72fc\u7259", "\u751f\u547d\u5723\u6c34", "\u91d1\u94b1"
   };
   /**
    * Several descriptions repeat the same text, so an entry is identified by its position and not
    * by its content.
    */
   public static String[] itemDescriptions = new String[]{
      "\uff1a\u521d\u59cb\u6b66\u5668", "\uff1a\u653b\u51fb\u529b70", "\uff1a\u653b\u51fb\u529b130",
      "\uff1a\u653b\u51fb\u529b210", "\uff1a\u653b\u51fb\u529b310", "\uff1a\u653b\u51fb\u529b430",
      "\uff1a\u653b\u51fb\u529b570", "\uff1a\u653b\u51fb\u529b730", "\uff1a\u6781\u54c1\u88c5\u5907",
      "\uff1a\u653b\u51fb\u529b570", "\uff1a\u653b\u51fb\u529b570", "\uff1a\u653b\u51fb\u529b570",
      "\uff1a\u521d\u59cb\u9632\u5177", "\uff1a\u9632\u5fa1\u529b70", "\uff1a\u9632\u5fa1\u529b130",
      "\uff1a\u9632\u5fa1\u529b210", "\uff1a\u9632\u5fa1\u529b430", "\uff1a\u9632\u5fa1\u529b570",
      "\uff1a\u9632\u5fa1\u529b730", "\uff1a\u7cbe\u54c1\u9632\u5177", "\uff1a\u6781\u54c1\u9632\u5177",
      "\uff1a\u9ad8\u7ea7\u9632\u5177", "\uff1a\u52c7\u6c14\u7684\u8bc1\u660e",
      "\uff1a\u6218\u6597\u529b\u7ffb\u500d", "\uff1a\u9632\u5fa1\u52a030",
      "\uff1a\u8bc5\u5492\u7684\u9970\u54c1", "\uff1a\u5149\u660e\u7684\u8c61\u5f81",
      "\uff1a\u6781\u54c1\u9970\u54c1", "\uff1a\u91d1\u94b1\u7ffb\u500d", "\uff1a\u55dc\u8840\u6210\u6027",
      "\uff1a\u6297\u6bd2", "\uff1a\u6c38\u6052\u7684\u706b\u7130", "\uff1a\u6297\u9ebb\u75f9",
      "\uff1a\u6d3b\u529b\u7684\u8c61\u5f81", "\uff1a\u5929\u4f7f\u7684\u795d\u798f",
      "\uff1a\u751f\u547d\u52a050", "\uff1a\u751f\u547d\u52a0150", "\uff1a\u751f\u547d\u52a050%",
      "\uff1a\u751f\u547d\u5168\u6ee1", "\uff1a\u9b54\u6cd5\u52a050", "\uff1a\u9b54\u6cd5\u52a0150",
      "\uff1a\u9b54\u6cd5\u52a050%", "\uff1a\u9b54\u6cd5\u5168\u56de\u590d", "\uff1a\u89e3\u6bd2",
      "\uff1a\u89e3\u9664\u51b0\u51bb", "\uff1a\u89e3\u9664\u6c89\u9ed8", "\uff1a\u89e3\u9664\u5c01\u5370",
      "\uff1a\u89e3\u9664\u5168\u5f02\u5e38", "\uff1a\u4efb\u52a1\u9053\u5177",
      "\uff1a\u5408\u6210\u9053\u5177", "\uff1a\u5408\u6210\u9053\u5177", "\uff1a\u4efb\u52a1\u9053\u5177",
      "\uff1a\u5408\u6210\u9053\u5177", "\uff1a\u5408\u6210\u9053\u5177", "\uff1a\u5408\u6210\u9053\u5177",
      "\uff1a\u5408\u6210\u9053\u5177", "\uff1a\u5408\u6210\u9053\u5177", "\uff1a\u590d\u6d3b\u9053\u5177",
      "\uff1a\u5408\u6210\u9053\u5177", "\uff1a\u5408\u6210\u9053\u5177", "\uff1a\u5408\u6210\u9053\u5177",
      "\uff1a\u5408\u6210\u9053\u5177", "\uff1a\u91d1\u94b1"
   };
   /**
    * Twelve rows of three ints. Where the third column is 3, 6 or 9, the second column runs 1, 2,
    * 3 within that group. Rows whose second column is 0 also have 0 in the third, as rows 0, 7 and
    * 8 show.
    */
   public static int[][] upgradeTable = new int[][]{
      {30, 0, 0}, {70, 1, 3}, {130, 2, 3}, {210, 3, 3}, {310, 1, 6},
      {430, 2, 6}, {570, 3, 6}, {730, 0, 0}, {730, 0, 0}, {570, 1, 9},
      {570, 2, 9}, {570, 3, 9}
   };
   /**
    * Ten values whose order does not follow size (310 comes after 730), so a price has to be
    * looked up by index and not found by searching for a value.
    */
   public static int[] prices = new int[]{
      30, 70, 130, 210, 430, 570, 730, 310, 910, 910
   };
}
