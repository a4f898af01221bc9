/*
 * Runs one payment send through the owner's sender, then records the result on the PayScreen and
 * sets the shared static state. If the screen is free or has paid before, the send uses roleName
 * and the channel code; otherwise it uses the carrier and the pay URL. When isBusy(owner) holds,
 * paidCount rises and is saved, a message is chosen, and state becomes 2 or 3; otherwise state
 * becomes 4. tickCount is cleared on both paths.
 */
package unnamed;

final class ResultUpdater implements Runnable {


	ResultUpdater(PayScreen ps) {
		this.owner = ps;
	}

	public final void run() {
		PayScreen.setOwner(this.owner, OwnerListener.getInstance());
		if (PayScreen.isFree(this.owner) || this.owner.paidCount != 0)
			PayScreen.getOwner(this.owner).send(owner.roleName, PayScreen.getChannelCode(owner));
		else
			PayScreen.getOwner(this.owner).send(PayScreen.getCarrier(owner), PayScreen.getPayUrl(owner));
		PayScreen.state = 5;
		// The raw result stays as the text when a non-free screen's count passes 2, because only
		// counts 1 and 2 replace it.
		PayScreen.setEnterText(this.owner, PayScreen.getOwner(this.owner).getResult());
		if (PayScreen.isBusy(this.owner)) {
			PayScreen.activated = true;
			this.owner.paidCount++;
			this.owner.saveState();
			if (!PayScreen.isFree(this.owner)) {
				if (this.owner.paidCount == 1)
					PayScreen.setEnterText(this.owner,
						"\u606d\u559c\u60a8\u4ee5\u6210\u529f\u53d1\u90011\u6761\u4ef6\u514d\u8d39\u4fe1\u606f\u5904\u7406\uff0c\u4ed8\u8d390\u5143,\u60a8\u5c1a\u672a\u5168\u90e8\u652f\u4ed8\u6240\u9700\u8d39\u7528,\u5efa\u8bae\u60a8\u7ee7\u7eed\u652f\u4ed8\uff01");
				else if (this.owner.paidCount == 2)
					PayScreen.setEnterText(this.owner,
						"\u606d\u559c\u60a8\u4ee5\u6210\u529f\u53d1\u90011\u6761\u4ef6\u514d\u8d39\u4fe1\u606f\u5904\u7406\uff0c\u4ed8\u8d391\u5143,\u60a8\u5c1a\u672a\u5168\u90e8\u652f\u4ed8\u6240\u9700\u8d39\u7528,\u5efa\u8bae\u60a8\u7ee7\u7eed\u652f\u4ed8\uff01");
			} else {
				// The amount is unitPrice times paidCount: for example, a unit of 2 after the
				// third paid send gives 6.
				PayScreen.setEnterText(this.owner,
					(new StringBuffer("\u606d\u559c\u60a8\u4ee5\u6210\u529f\u4ed8\u8d39")).append(this.owner.unitPrice * this.owner.paidCount).append("\u5143,\u60a8\u5c1a\u672a\u5168\u90e8\u652f\u4ed8\u6240\u9700\u8d39\u7528,\u5efa\u8bae\u60a8\u7ee7\u7eed\u652f\u4ed8\uff01").toString());
			}
			if (!PayScreen.isFree(this.owner)) {
				// A non-free screen needs one more send than totalCount to reach state 3. With
				// totalCount 3 that is the fourth send; a free screen reaches it on the third.
				if (this.owner.paidCount != this.owner.totalCount + 1)
					PayScreen.state = 2;
				else
					PayScreen.state = 3;
			} else if (this.owner.paidCount != this.owner.totalCount)
				PayScreen.state = 2;
			else
				PayScreen.state = 3;
			this.owner.tickCount = 0;
		} else {
			PayScreen.state = 4;
			this.owner.tickCount = 0;
		}
	}

	private PayScreen owner;
}
