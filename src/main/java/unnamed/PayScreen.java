/*
 * Runs a text-message payment dialog as a small state machine. The constructor picks a purchase
 * type, loads or fetches pricing, and builds the prompt text. keyPressed moves the static state
 * between prompt, unpaid, enter, success, fail and sending, and grants the reward on a confirmed
 * success. paint draws the page for the current state, and on the third frame in the sending state
 * it starts a ResultUpdater thread for this screen. Pricing and progress live in one record of the
 * "jkp" record store: saveState writes it, and the constructor reads it back only for activation.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/*
 * 文件名 : unnamed/PayScreen.java
 */
public final class PayScreen implements Screen {
    // 发送计费短信的付费界面
    
    private GameMain game;
    
    /**
     * Set and read only through the static setOwner and getOwner helpers at the end of the class.
     */
    private OwnerListener owner;
    
    /**
     * Set and read only through setBusy and isBusy; nothing else in this class touches it.
     */
    private boolean busy;
    /**
     * Codes held in the static state byte. keyPressed moves between them, and paint chooses the
     * page from them.
     */
    private static final int PROMPT = 0;    // 显示付费提示
    private static final int UNPAID = 1;    // 未付费
    private static final int ENTER = 2;     // 显示enterText
    private static final int SUCCESS = 3;   // 开启成功
    private static final int FAIL = 4;      // 付费失败，请重新尝试
    private static final int SEND_SMS = 5;  // 信息发送中
    
    // 当前要求的支付情况
    protected static byte state;    //支付状态
    /**
     * Static, so it is shared by every instance. Restored from the record in activation mode, and
     * when true the constructor skips loadConfig and keeps the stored pricing.
     */
    public  static boolean activated = false;   //游戏是否是激活版本
    /**
     * Restored from the record only for activation. Every other purchase type starts at 0, so its
     * remaining amount equals its full total.
     */
    public  int paidCount = 0;  //已经付费了几条
    /**
     * Comes from the saved record or from PriceInfo in loadConfig, and multiplies unitPrice for
     * the totals in the prompt and in paint.
     */
    public  int totalCount;     //需要发送的收费短信条数
    public  int unitPrice;      //单价
    
    /**
     * Appended after the fixed hotline line at the end of every prompt message.
     */
    private String serviceInfo; //追加在提示后的说明
    
    // 页面信息
    private String message;
    /**
     * Drawn in the UNPAID state, which the right soft key on the prompt leads to.
     */
    private String unpaidText = "您还未完成付费，建议您继续付费";
    /**
     * Given only through setEnterText and wrapped by paint in the ENTER state.
     */
    private String enterText;
    private String successText = "恭喜你开启关卡成功，重新开启游戏，此功能将不再要求收费";
    /**
     * Filled from PriceInfo or the saved record and written back by saveState.
     */
    public String roleName;
    private String channelCode;
    
    /**
     * Holds the result of the last loadConfig call, whose getters fill the pricing fields.
     */
    private PriceInfo priceInfo;    //消费点对象
    private String payUrl;
    private String carrier;
    /**
     * Also picks which prompt wording the constructor uses and which paid/remaining formula paint
     * uses.
     */
    private boolean free;           //payUrl为null时为true
    
    
    /**
     * Values 0 to 6 pick the prompt text and the reward on success. Any other value leaves message
     * unset.
     */
    private int purchaseType = 0;
    /**
     * Overwritten on every paint with the wrapped lines of the current page.
     */
    private String []lines;
    /**
     * Counts paint calls in the SEND_SMS state. Only the value 3 starts the sender thread, so
     * later frames do not start another.
     */
    int tickCount;
    
    /**
     * Used only for character widths in wrapText and for placing the two amount lines. Text is
     * drawn in GameMain.font.
     */
    private static Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL);
    
    /**
     * Builds the prompt string once, so later changes to the pricing fields are not reflected in
     * message until a new screen is made.
     */
    public PayScreen(GameMain game, int purchaseType) { //根据不同的参数显示不同的文本信息
        this.game = game;
        // state is static, so this resets the dialog to PROMPT for every screen that shares it.
        this.state = 0;
        
        this.purchaseType = purchaseType;
        if (this.purchaseType == 0) {   //激活正版游戏
            try {
                // Passing true creates the store if it is missing. An empty store means nothing is
                // saved yet, and the fields keep their defaults.
                RecordStore store = RecordStore.openRecordStore("jkp", true);
                if (store.getNumRecords() > 0) {
                    // Fields are read in exactly the order saveState writes them, so the two
                    // methods must change together. Any read error is caught and printed, which
                    // can leave only some fields loaded.
                    ByteArrayInputStream bis = new ByteArrayInputStream(store
                            .getRecord(1));
                    DataInputStream dis = new DataInputStream(bis);
                    paidCount = dis.readInt();
                    totalCount = dis.readInt();
                    unitPrice = dis.readInt();
                    
                    roleName=dis.readUTF();
                    channelCode=dis.readUTF();
                    serviceInfo=dis.readUTF();
                    activated = dis.readBoolean();
                    free=dis.readBoolean();
                    
                    dis.close();
                    bis.close();
                }
                store.closeRecordStore();
            } catch (Exception e) {
                System.out.println("Can't load Role RMS");
            }
            if (!activated) {   //没激活，就得收费
                // loadConfig replaces the pricing fields but not paidCount, so saved progress
                // still counts against the refreshed price.
                loadConfig();
            }
            
            
            // Total is unitPrice*totalCount and the remainder is unitPrice*(totalCount-paidCount).
            // For example, unitPrice 2, totalCount 3 and paidCount 1 give a total of 6 and 4 still
            // due.
            if (free==false) {
                message = "发送短信激活正版游戏(需发送1条免费短信和发送"+totalCount+"条收费短信,总计："+(unitPrice*totalCount)+"元,您还需支付"+(unitPrice*(totalCount-paidCount))+"元,"+unitPrice+"元 /条,不含通信费),是否发送?\n客服电话：010-55550100\n"+serviceInfo;
            } else {
                message = "发送短信激活正版游戏(总计："+(unitPrice*totalCount)+"元,您还需支付"+(unitPrice*(totalCount-paidCount))+"元,发送"+totalCount+"条短信,"+unitPrice+"元 /条,不含通信费),是否发送?\n客服电话：010-55550100\n"+serviceInfo;
            }
            
        } else
        if (this.purchaseType == 1){    //购买金币
            // Non-activation types always fetch fresh pricing and never read the record, so
            // paidCount stays 0 here.
            loadConfig();
            // Same wording scheme as activation; only the item name in the text differs between
            // purchase types.
            if (free==false) {
                message = "发送短信购买1万金币(需发送1条免费短信和发送"+totalCount+"条收费短信,总计："+(unitPrice*totalCount)+"元,您还需支付"+(unitPrice*(totalCount-paidCount))+"元,"+unitPrice+"元 /条,不含通信费),是否发送?\n客服电话：010-55550100\n"+serviceInfo;
            } else {
                message = "发送短信购买1万金币(总计："+(unitPrice*totalCount)+"元,您还需支付"+(unitPrice*(totalCount-paidCount))+"元,发送"+totalCount+"条短信,"+unitPrice+"元 /条,不含通信费),是否发送?\n客服电话：010-55550100\n"+serviceInfo;
            }
        } else
        if(this.purchaseType == 2){     //购买高级套装
            // loadConfig passes the same fixed arguments for every purchase type, so each type is
            // priced by the same createPurchase call.
            loadConfig();
            if (free==false) {
                message = "发送短信购买高级套装(需发送1条免费短信和发送"+totalCount+"条收费短信,总计："+(unitPrice*totalCount)+"元,您还需支付"+(unitPrice*(totalCount-paidCount))+"元,"+unitPrice+"元 /条,不含通信费),是否发送?\n客服电话：010-55550100\n"+serviceInfo;
            } else {
                message = "发送短信购买高级套装(总计："+(unitPrice*totalCount)+"元,您还需支付"+(unitPrice*(totalCount-paidCount))+"元,发送"+totalCount+"条短信,"+unitPrice+"元 /条,不含通信费),是否发送?\n客服电话：010-55550100\n"+serviceInfo;
            }
        } else
        if(this.purchaseType == 3){     //购买双倍经验
            loadConfig();       
            if (free==false) {
                message = "发送短信购买双倍经验(需发送1条免费短信和发送"+totalCount+"条收费短信,总计："+(unitPrice*totalCount)+"元,您还需支付"+(unitPrice*(totalCount-paidCount))+"元,"+unitPrice+"元 /条,不含通信费),是否发送?\n客服电话：010-55550100\n"+serviceInfo;
            } else {
                message = "发送短信购买双倍经验(总计："+(unitPrice*totalCount)+"元,您还需支付"+(unitPrice*(totalCount-paidCount))+"元,发送"+totalCount+"条短信,"+unitPrice+"元 /条,不含通信费),是否发送?\n客服电话：010-55550100\n"+serviceInfo;
            }       
        } else
        if(this.purchaseType == 4){     //购买双倍金币
            loadConfig();       
            if (free==false) {
                message = "发送短信购买双倍金币(需发送1条免费短信和发送"+totalCount+"条收费短信,总计："+(unitPrice*totalCount)+"元,您还需支付"+(unitPrice*(totalCount-paidCount))+"元,"+unitPrice+"元 /条,不含通信费),是否发送?\n客服电话：010-55550100\n"+serviceInfo;
            } else {
                message = "发送短信购买双倍金币(总计："+(unitPrice*totalCount)+"元,您还需支付"+(unitPrice*(totalCount-paidCount))+"元,发送"+totalCount+"条短信,"+unitPrice+"元 /条,不含通信费),是否发送?\n客服电话：010-55550100\n"+serviceInfo;
            }       
        } else
        if(this.purchaseType == 5){     //购买连升三级
            loadConfig();       
            if (free==false) {
                message = "发送短信购买连升三级(需发送1条免费短信和发送"+totalCount+"条收费短信,总计："+(unitPrice*totalCount)+"元,您还需支付"+(unitPrice*(totalCount-paidCount))+"元,"+unitPrice+"元 /条,不含通信费),是否发送?\n客服电话：010-55550100\n"+serviceInfo;
            } else {
                message = "发送短信购买连升三级(总计："+(unitPrice*totalCount)+"元,您还需支付"+(unitPrice*(totalCount-paidCount))+"元,发送"+totalCount+"条短信,"+unitPrice+"元 /条,不含通信费),是否发送?\n客服电话：010-55550100\n"+serviceInfo;
            }       
        } else
        if(this.purchaseType == 6){     //购买复活
            loadConfig();       
            if (free==false) {
                message = "发送短信购买复活(需发送1条免费短信和发送"+totalCount+"条收费短信,总计："+(unitPrice*totalCount)+"元,您还需支付"+(unitPrice*(totalCount-paidCount))+"元,"+unitPrice+"元 /条,不含通信费),是否发送?\n客服电话：010-55550100\n"+serviceInfo;
            } else {
                message = "发送短信购买复活(总计："+(unitPrice*totalCount)+"元,您还需支付"+(unitPrice*(totalCount-paidCount))+"元,发送"+totalCount+"条短信,"+unitPrice+"元 /条,不含通信费),是否发送?\n客服电话：010-55550100\n"+serviceInfo;
            }       
        }
        
    }
    
    /**
     * Fetches pricing, copies it into the fields, derives free, and persists everything. If
     * createPurchase throws, the method returns early, leaving the previous fields and free
     * untouched and nothing saved.
     */
    private void loadConfig() {
        try {
            priceInfo=BillingCodes.createPurchase("585", "006", "00", "2","108");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        
        roleName=priceInfo.getRoleName();
        totalCount=priceInfo.getTotalCount();
        unitPrice=priceInfo.getUnitPrice();
        serviceInfo=priceInfo.getServiceInfo();
        channelCode=priceInfo.getChannelCode();
        
        payUrl=priceInfo.getPayUrl();
        carrier=priceInfo.getCarrier();
        
        // Without a pay URL the screen uses the wording without the extra message and the plain
        // amount formula in paint.
        free=(payUrl==null);
        // Saves the refreshed pricing together with the current paidCount and activated flag.
        saveState();
    }

    /**
     * Left empty: this screen changes only in response to keys and to paint.
     */
    public void update() {
        
    }

    public void onTick(int delta) {
        
    }

    /**
     * Dispatches on purchaseType, then on state. All types share the PROMPT, FAIL and ENTER
     * transitions. They differ in where leaving UNPAID goes and in what SUCCESS grants. This
     * method never enters SUCCESS or FAIL; it only reacts once state already holds one of them.
     */
    public void keyPressed(int keyCode) {
        switch(purchaseType) {
        case 0: //激活正版游戏
            switch (state) {
            case PROMPT:
                // Setting waiting and SEND_SMS here is what lets paint show the sending page and
                // start the sender thread a few frames later.
                if (keyCode == 2048) {   //左软键：点播
                    GameMain.waiting=true;  //设为等待状态
                    this.state = SEND_SMS;
                    return;
                } else if (keyCode == 4096) {  //右软键：返回
                    this.state = UNPAID;
                    return;
                }
                break;
            // The unpaid page either returns to the prompt or leaves the dialog.
            case UNPAID:
                if (keyCode == 2048) {     //左软键：付费
                    this.state = PROMPT;
                    return;
                }
                else if (keyCode == 4096) {     //右软键：退出
                    // Unlike the other purchase types, exiting activation goes to scene
                    // 3, the main menu, instead of going back to returnScreen.
                    game.canvas.switchScene(3);
                    message = null;
                    return;
                }
                break;
            // Leaving from a failed payment goes to scene 3 for every purchase type and, unlike
            // leaving UNPAID, keeps message.
            case FAIL:
                if (keyCode == 2048) {     //左软键：付费
                    this.state = PROMPT;
                    return;
                }
                else if (keyCode == 4096) {     //右软键：退出
                    game.canvas.switchScene(3);
                    break;
                }
                break;
            // ENTER offers only the left key, which shows the prompt again.
            case ENTER:
                if (keyCode == 2048) {
                    this.state = PROMPT;
                    return;
                }
                break;
            // unlocked is set before applyUnlock is called, and only then is control handed back
            // to returnScreen.
            case SUCCESS:
                if (keyCode == 2048) {     //左软键：继续
                    game.unlocked = true;
                    game.applyUnlock();
                    game.setScreen(game.returnScreen);
                    GameMain.waiting=false; //设为非等待状态
                    message=null;
                    return;
                }
                break;
            // Keys are ignored while the message is being sent, so the user cannot leave mid-send.
            case SEND_SMS:
                return;
            default:
                break;
            }
            break;
        // Buying gold follows the same prompt flow; only the reward on success differs.
        case 1: //购买金币
            switch (state) {
            case PROMPT:
                if (keyCode == 2048) {   //左软键：点播
                    GameMain.waiting=true;  //设为等待状态
                    this.state = SEND_SMS;
                    return;
                } else if (keyCode == 4096) {  //右软键：返回
                    this.state = UNPAID;
                    return;
                }
                break;
            case UNPAID:
                if (keyCode == 2048) {     //左软键：付费
                    this.state = PROMPT;
                    return;
                }
                else if (keyCode == 4096) {     //右软键：退出
                    // Leaving without paying goes back to the screen the dialog came from, not to
                    // scene 3.
                    game.setScreen(game.returnScreen);
                    message=null;
                    return;
                    
                }
                break;
            case FAIL:
                if (keyCode == 2048) {     //左软键：付费
                    this.state = PROMPT;
                    return;
                }
                else if (keyCode == 4096) {     //右软键：退出
                    game.canvas.switchScene(3);
                    break;
                }
                break;
            case ENTER:
                if (keyCode == 2048) {
                    this.state = PROMPT;
                    return;
                }
                break;
            case SUCCESS:
                if (keyCode == 2048) {     //左软键：继续
                    // Gold granted scales with skills[3], which the double-gold purchase
                    // sets to 2. A value of 2 gives 20000 gold, and a value of 0 gives none.
                    game.player.addGold(GameCanvas.skills[3] * 10000);
                    game.setScreen(game.returnScreen);
                    GameMain.waiting=false; //设为非等待状态
                    message=null;
                    return;
                }
                break;
            default:
                break;
            }
            break;
        case 2:     //购买高级套装
            switch (state) {
            case PROMPT:
                if (keyCode == 2048) {   //左软键：点播
                    GameMain.waiting=true;  //设为等待状态
                    this.state = SEND_SMS;
                    return;
                } else if (keyCode == 4096) {  //右软键：返回
                    this.state = UNPAID;
                    return;
                }
                break;
            case UNPAID:
                if (keyCode == 2048) {     //左软键：付费
                    this.state = PROMPT;
                    return;
                }
                else if (keyCode == 4096) {     //右软键：退出
                    game.setScreen(game.returnScreen);
                    message=null;
                    return;
                    
                }
                break;
            case FAIL:
                if (keyCode == 2048) {     //左软键：付费
                    this.state = PROMPT;
                    return;
                }
                else if (keyCode == 4096) {     //右软键：退出
                    game.canvas.switchScene(3);
                    break;
                }
                break;
            case ENTER:
                if (keyCode == 2048) {
                    this.state = PROMPT;
                    return;
                }
                break;
            case SUCCESS:
                if (keyCode == 2048) {     //左软键：继续
                    // Adds two items by id before marking the outfit as bought.
                    game.player.addItem(19);
                    game.player.addItem(27);
                    // The value 2 is what marks the item as bought. saveStats keeps it across
                    // restarts.
                    GameCanvas.skills[1]=2;   //设置已购买高级套装
                    // Persists the skills flag so the purchase is remembered.
                    game.canvas.saveStats();
                    game.setScreen(game.returnScreen);
                    GameMain.waiting=false; //设为非等待状态
                    message=null;
                    return;
                }
                break;
            default:
                break;
            }
            break;
        case 3: //双倍经验
            switch (state) {
            case PROMPT:
                if (keyCode == 2048) {   //左软键：点播
                    GameMain.waiting=true;  //设为等待状态
                    this.state = SEND_SMS;
                    return;
                } else if (keyCode == 4096) {  //右软键：返回
                    this.state = UNPAID;
                    return;
                }
                break;
            case UNPAID:
                if (keyCode == 2048) {     //左软键：付费
                    this.state = PROMPT;
                    return;
                }
                else if (keyCode == 4096) {     //右软键：退出
                    game.setScreen(game.returnScreen);
                    message=null;
                    return;
                    
                }
                break;
            case FAIL:
                if (keyCode == 2048) {     //左软键：付费
                    this.state = PROMPT;
                    return;
                }
                else if (keyCode == 4096) {     //右软键：退出
                    game.canvas.switchScene(3);
                    break;
                }
                break;
            case ENTER:
                if (keyCode == 2048) {
                    this.state = PROMPT;
                    return;
                }
                break;
            case SUCCESS:
                if (keyCode == 2048) {     //左软键：继续
                    // Same pattern as the outfit: a flag value of 2 in skills, then saveStats.
                    GameCanvas.skills[2]=2;   //设置已购买双倍经验
                    game.canvas.saveStats();
                    game.setScreen(game.returnScreen);
                    GameMain.waiting=false; //设为非等待状态
                    message=null;
                    return;
                }
                break;
            default:
                break;
            }
            break;
        case 4: //双倍金币
            switch (state) {
            case PROMPT:
                if (keyCode == 2048) {   //左软键：点播
                    GameMain.waiting=true;  //设为等待状态
                    this.state = SEND_SMS;
                    return;
                } else if (keyCode == 4096) {  //右软键：返回
                    this.state = UNPAID;
                    return;
                }
                break;
            case UNPAID:
                if (keyCode == 2048) {     //左软键：付费
                    this.state = PROMPT;
                    return;
                }
                else if (keyCode == 4096) {     //右软键：退出
                    game.setScreen(game.returnScreen);
                    message=null;
                    return;
                    
                }
                break;
            case FAIL:
                if (keyCode == 2048) {     //左软键：付费
                    this.state = PROMPT;
                    return;
                }
                else if (keyCode == 4096) {     //右软键：退出
                    game.canvas.switchScene(3);
                    break;
                }
                break;
            case ENTER:
                if (keyCode == 2048) {
                    this.state = PROMPT;
                    return;
                }
                break;
            case SUCCESS:
                if (keyCode == 2048) {     //左软键：继续
                    // The flag is saved right away, so the multiplier lasts beyond this session.
                    GameCanvas.skills[3]=2;   //设置已购买双倍金币
                    game.canvas.saveStats();
                    game.setScreen(game.returnScreen);
                    GameMain.waiting=false; //设为非等待状态
                    message=null;
                    return;
                }
                break;
            default:
                break;
            }
            break;
        case 5: //连升三级
            switch (state) {
            case PROMPT:
                if (keyCode == 2048) {   //左软键：点播
                    GameMain.waiting=true;  //设为等待状态
                    this.state = SEND_SMS;
                    return;
                } else if (keyCode == 4096) {  //右软键：返回
                    this.state = UNPAID;
                    return;
                }
                break;
            case UNPAID:
                if (keyCode == 2048) {     //左软键：付费
                    this.state = PROMPT;
                    return;
                }
                else if (keyCode == 4096) {     //右软键：退出
                    game.setScreen(game.returnScreen);
                    message=null;
                    return;
                    
                }
                break;
            case FAIL:
                if (keyCode == 2048) {     //左软键：付费
                    this.state = PROMPT;
                    return;
                }
                else if (keyCode == 4096) {     //右软键：退出
                    game.canvas.switchScene(3);
                    break;
                }
                break;
            case ENTER:
                if (keyCode == 2048) {
                    this.state = PROMPT;
                    return;
                }
                break;
            case SUCCESS:
                if (keyCode == 2048) {     //左软键：继续
                    // Three calls give three levels. Nothing is saved here, unlike the skill
                    // purchases.
                    game.player.levelUp();
                    game.player.levelUp();
                    game.player.levelUp();
                    game.setScreen(game.returnScreen);
                    GameMain.waiting=false; //设为非等待状态
                    message=null;
                    return;
                }
                break;
            default:
                break;
            }
            break;
        case 6: //购买复活
            switch (state) {
            case PROMPT:
                if (keyCode == 2048) {   //左软键：点播
                    GameMain.waiting=true;  //设为等待状态
                    this.state = SEND_SMS;
                    return;
                } else if (keyCode == 4096) {  //右软键：返回
                    this.state = UNPAID;
                    return;
                }
                break;
            case UNPAID:
                if (keyCode == 2048) {     //左软键：付费
                    this.state = PROMPT;
                    return;
                }
                else if (keyCode == 4096) {     //右软键：退出
                    game.setScreen(game.returnScreen);
                    message=null;
                    return;
                    
                }
                break;
            case FAIL:
                if (keyCode == 2048) {     //左软键：付费
                    this.state = PROMPT;
                    return;
                }
                else if (keyCode == 4096) {     //右软键：退出
                    // Falls through to the break below, which has the same effect as the explicit
                    // break in the other types.
                    game.canvas.switchScene(3);
                }
                break;
            case ENTER:
                if (keyCode == 2048) {
                    this.state = PROMPT;
                    return;
                }
                break;
            case SUCCESS:
                if (keyCode == 2048) {     //左软键：继续
                    // Revives the player and adds four items with id 57. The final
                    // setScreen(game.returnScreen) is the last switch, so returnScreen is what
                    // stays shown.
                    game.player.revive();
                    game.setScreen(2);
                    game.player.addItem(57);
                    game.player.addItem(57);
                    game.player.addItem(57);
                    game.player.addItem(57);
                    game.setScreen(game.returnScreen);
                    GameMain.waiting=false; //设为非等待状态
                    message=null;
                    return;
                }
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
    }

    public void keyReleased(int keyCode) {
        
    }

    /**
     * Clears a fixed 240x320 area to black and draws white text. Body lines start at y 10, 18
     * pixels apart, and soft-key labels sit at y 290.
     */
    public void paint(Graphics g) {
        g.setFont(GameMain.font);
        
        g.setClip(0, 0, 240, 320);
        g.setColor(0x0);
        g.fillRect(0, 0, 240, 320);
        
        g.setColor(0xffffff);
        
        switch(state) {
        case PROMPT:
            // The message is wrapped again on every frame rather than cached.
            lines = wrapText(message,210);
            for (int i=0;i<lines.length;i++) {
                g.drawString(lines[i], 10, 10+i*18, 0);
            }
            //计算提示信息：
            if ((free==false)&&(paidCount>0)) {
                // When charged messages exist and at least one is counted, the paid sum leaves one
                // message out. For example, paidCount 2, totalCount 4 and unitPrice 2 show 2 paid
                // and 6 still due. The two lines are bottom-centred at x 120, stacked by smallFont
                // height above y 319.
                g.drawString("您已支付"+(paidCount-1)*unitPrice+"元", 120, 319-smallFont.getHeight()*2, Graphics.BOTTOM|Graphics.HCENTER);
                g.drawString("还需支付"+(totalCount-paidCount+1)*unitPrice+"元", 120, 319-smallFont.getHeight(), Graphics.BOTTOM|Graphics.HCENTER);           
            } else {
                // With paidCount 1, totalCount 3 and unitPrice 2 this shows 2 paid and 4 still
                // due; with paidCount 0 it shows the full total as due.
                g.drawString("您已支付"+paidCount*unitPrice+"元", 120, 319-smallFont.getHeight()*2, Graphics.BOTTOM|Graphics.HCENTER);
                g.drawString("还需支付"+(totalCount-paidCount)*unitPrice+"元", 120, 319-smallFont.getHeight(), Graphics.BOTTOM|Graphics.HCENTER);           
            }
            
            
            // Labels match the keys: left soft key sends, right soft key goes to the unpaid page.
            g.drawString("点播", 10, 290, 0);
            g.drawString("返回", 230, 290, Graphics.TOP | Graphics.RIGHT);
            break;
        case UNPAID:
            lines = wrapText(unpaidText,210);
            for (int i=0;i<lines.length;i++) {
                g.drawString(lines[i], 10, 10+i*18, 0);
            }
            g.drawString("付费", 10, 290, 0);
            g.drawString("退出", 230, 290, Graphics.TOP | Graphics.RIGHT);
            break;
        case ENTER:
            // enterText is supplied through setEnterText before this state is shown.
            lines = wrapText(enterText,210);
            for (int i=0;i<lines.length;i++) {
                g.drawString(lines[i], 10, 10+i*18, 0);
            }    
            g.drawString("进入", 10, 290, 0);
            break;
        case SUCCESS:
            lines = wrapText(successText,210);
            for (int i=0;i<lines.length;i++) {
                g.drawString(lines[i], 10, 10+i*18, 0);
            }    
            g.drawString("继续", 10, 290, 0);
            break;
        case FAIL:
            // The failure page uses fixed text and the same two keys as the unpaid page.
            lines = wrapText("网络错误,支付失败，请重新尝试。",210);
            for (int i=0;i<lines.length;i++) {
                g.drawString(lines[i], 10, 10+i*18, 0);
            }    
            g.drawString("付费", 10, 290, 0);
            g.drawString("退出", 230, 290, Graphics.TOP | Graphics.RIGHT);
            break;
        // tickCount belongs to this instance and starts at 0, so the thread starts on the third
        // paint in this state.
        case SEND_SMS:
            g.drawString("信息发送中，请稍等", 10, 10, 0);
            tickCount++;
            if (tickCount==3) {     //先绘制一帧等待页面，再启动发送线程
                 new Thread(new ResultUpdater(this)).start();
            }
            break;
            
        }
        
    }
    /**
     * Adds each character's smallFont width to a running total. A line is cut when the total
     * reaches 210 or at an '&' or newline. The cut character starts the next line, except that '&'
     * and newline are dropped. The appended newline flushes the last line: "ab&cd" gives "ab" and
     * "cd", and an empty string gives one empty line.
     */
    private static String[] wrapText(String Content, int width) {   //自动换行，行宽固定为210
        String line;
        int XNow = 0;
        int StartPos = 0;
        Content += "\n";
        int Length = Content.length();
        Vector stringVector = new Vector();
        for (int i = 0; i < Length; i++) {
            XNow += smallFont.charWidth(Content.charAt(i));
            if ((XNow >= 210) || (Content.charAt(i) == '&')
                    || (Content.charAt(i) == '\n')) {
                line = new String(Content.substring(StartPos, i));
                stringVector.addElement(line);
                StartPos = i;
                if (Content.charAt(i) == '\n') {
                    StartPos++;
                }
                if (Content.charAt(i) == '&') {
                    StartPos++;
                }
                XNow = 0;
            }
        }
        // Copies the Vector into a String array for the drawing loops.
        String lines[] = new String[stringVector.size()];
        for (int i = 0; i < stringVector.size(); i++) {
            lines[i] = (String) stringVector.elementAt(i);
        }
        return lines;
    }
    /**
     * Writes the fields in the order the constructor reads them. Any exception, including a null
     * string given to writeUTF, is caught and printed, and the stored record stays as it was.
     */
    public void saveState() {
        //保存到记录文件
        try {
            RecordStore store = RecordStore.openRecordStore("jkp", true);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeInt(paidCount); // #0
            dos.writeInt(totalCount); // #1
            dos.writeInt(unitPrice); // #2  
            
            dos.writeUTF(roleName);
            dos.writeUTF(channelCode);
            dos.writeUTF(serviceInfo); 
            dos.writeBoolean(activated);
            dos.writeBoolean(free);
            byte[] saveData = bos.toByteArray();
            // The store holds a single record. Reading and writing both use id 1, which is the id
            // the first addRecord gets in a new store.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, saveData, 0, saveData.length);
            } else {
                // Record 1
                store.addRecord(saveData, 0, saveData.length);
            }
            bos.close();
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Can't save Role RMS");
        }
        
    }
    /**
     * These static helpers take the screen as an argument and expose its private payment fields
     * and flags to other code in the package.
     */
    static void setOwner(PayScreen ps,OwnerListener owner) {
        ps.owner=owner;
        
    }
    /**
     * Reports whether the current pricing has no pay URL.
     */
    static boolean isFree(PayScreen ps) {
        return ps.free;
    }
    static OwnerListener getOwner(PayScreen ps) {
        return ps.owner;
    }
    static String getCarrier(PayScreen ps) {
        return ps.carrier;
    }
    static String getPayUrl(PayScreen ps) {
        return ps.payUrl;
    }
    static String getChannelCode(PayScreen ps) {
        return ps.channelCode;
    }
    /**
     * Stores the busy flag, which this class itself never reads.
     */
    static void setBusy(PayScreen ps,boolean b) {
        ps.busy=b;
    }
    static boolean isBusy(PayScreen ps) {
        return ps.busy;
        
    }
    /**
     * Sets the text that paint shows in the ENTER state.
     */
    static void setEnterText(PayScreen ps, String enterText) {
        ps.enterText=enterText;
    }
}
