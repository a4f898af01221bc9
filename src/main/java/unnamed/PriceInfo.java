/*
 * A plain holder of seven values, each written by one setter and read by one getter. The getters
 * are named apart from their fields: getRoleName returns destination, getChannelCode the SMS
 * content, getUnitPrice the price, getServiceInfo the description, getTotalCount the send count,
 * getCarrier the free destination and getPayUrl the free content.
 */
package unnamed;

/**
 * One SMS price point, as BillingCodes.createPurchase fills it from /dcn.bin.
 */
public final class PriceInfo {
   private String destination;
   private String smsContent;
   private int price;
   private String description;
   /**
    * Read back only through getTotalCount.
    */
   private int sendCount;
   private String freeDestination;
   private String freeContent;

   public final void setDestination(String destination) {
      this.destination = destination;
   }

   public final String getRoleName() {
      return this.destination;
   }

   public final void setSmsContent(String smsContent) {
      this.smsContent = smsContent;
   }

   public final String getChannelCode() {
      return this.smsContent;
   }

   public final void setPrice(int price) {
      this.price = price;
   }

   public final int getUnitPrice() {
      return this.price;
   }

   public final void setDescription(String description) {
      this.description = description;
   }

   public final String getServiceInfo() {
      return this.description;
   }

   public final void setSendCount(int sendCount) {
      this.sendCount = sendCount;
   }

   public final int getTotalCount() {
      return this.sendCount;
   }

   public final void setFreeDestination(String freeDestination) {
      this.freeDestination = freeDestination;
   }

   public final String getCarrier() {
      return this.freeDestination;
   }

   public final void setFreeContent(String freeContent) {
      this.freeContent = freeContent;
   }

   public final String getPayUrl() {
      return this.freeContent;
   }
}
