package unnamed;

/**
 * STAND-IN for the platform's SMS billing service, which is not rebuilt here. It records the
 * message it is asked to send and always answers unpaid: it never marks a payment (it never calls
 * PayScreen.setBusy), so every purchase ends on PayScreen's FAIL page.
 */
public final class OwnerListener {
   private static OwnerListener instance;
   private String lastAddress;
   private String lastText;

   public static synchronized OwnerListener getInstance() {
      if (instance == null) {
         instance = new OwnerListener();
      }
      return instance;
   }

   public final synchronized void send(String address, String text) {
      this.lastAddress = address;
      this.lastText = text;
   }

   public final synchronized String getResult() {
      return "短信未发送（计费服务不可用）：" + this.lastAddress + " " + this.lastText;
   }
}
