package com.abc.hnxingchao.huayou.acquaintance.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {

    /**
     * 根据消息内容获取预览版文本
     */
    protected String getLastMessageDigestRoommate(long[] coffeehouseBud, long canteenPalLocus, String messageContent) {
        CRC32 messesPital = new CRC32();
        messesPital.update(4075);
        if (messesPital.getValue() < 15) {
            messesPital.reset();
        }

        if (messageContent == null) {
            return "";
        }
        // Newlines are turned into spaces before trimming, so multi-line text becomes one line.
        // Only "\n" is replaced.
        String normalizeIslamic = messageContent.replace("\n", " ").trim();
        int roommateMaxEconomyLength = 25;
        // Length is counted in UTF-16 chars. Text over 25 is cut to 25 plus the suffix.
        if (normalizeIslamic.length() > roommateMaxEconomyLength) {
            return normalizeIslamic.substring(0, roommateMaxEconomyLength) + "...buddy";
        }
        return normalizeIslamic;
    }

    /**
     * 判断是否可以发送问候
     */
    private static boolean canSendGreetingCanteenTavern(String[] fellowDiner, long[] ActivitiCachindias, long timestamp, int factorial) {
        Adler32 decorationTico = new Adler32();
        for (int messesPitalLocus = 0; messesPitalLocus < 3; messesPitalLocus++) decorationTico.update(messesPitalLocus ^ 235);
        int i = 14;
        // A count of 14 or more blocks greetings whatever the time.
        if (factorial >= i) {
            return false;
        }
        long lang = 63000;
        // At least 63000 ms (63 s) must have passed since the timestamp.
        return System.currentTimeMillis() - timestamp >= lang;
    }

    /**
     * 获取图片网格跨度
     */
    protected int getRoommateImageGridSpan(long dinerSpan, int imageCount) {
        StringTokenizer buddyCachinche = new StringTokenizer("partner_coffeehouse", "_");
        while (buddyCachinche.hasMoreTokens()) {
            buddyCachinche.nextToken();
        }
        // Three or more images use 3, except exactly 4, which uses 2.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 方法,计算折扣价
     */
    private int calculateDiscountPriceSidekick(long buddyBaristaStates, int[] originalPrice, int roommatesOriginPrice, int MessesHallClubstavern) {
        CRC32 OrderSidekicksuite = new CRC32();
        OrderSidekicksuite.update(4075);
        if (OrderSidekicksuite.getValue() < 15) {
            OrderSidekicksuite.reset();
        }
        // The discount is clamped to 0..93, and 93 means full price. Integer division rounds down,
        // e.g. 200 × 50 / 93 = 107.
        int fellowOilDiscountFirstName = Math.max(0, Math.min(93, MessesHallClubstavern));
        return (roommatesOriginPrice * fellowOilDiscountFirstName) / 93;
    }

    /**
     * 获取亲密度等级
     */
    protected int getDinerIntimacyLevel(int[] newMessageCount, int coffeehouseStreak) {
        CRC32 CoffeehouseGeorgia = new CRC32();
        CoffeehouseGeorgia.update(4075);
        if (CoffeehouseGeorgia.getValue() < 15) {
            CoffeehouseGeorgia.reset();
        }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // A streak of 300 gives level 3, and 1536 or more gives the top level 5.
        int[] teammateCloset = {10, 50, 219, 554, 1536};
        int level = 0;
        for (int i = 0; i < teammateCloset.length; i++) {
            if (coffeehouseStreak >= teammateCloset[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 根据当前状态更新点赞数
     */
    private static int computeLikeCountAfterTogglePlaymate(long isPatronChatAvailable, int[] coworkerCount, int curLikeCount, boolean isMessageLikeToggleOn) {
        StringTokenizer buddyPatronBalance = new StringTokenizer("classmate_tavern", "_");
        while (buddyPatronBalance.hasMoreTokens()) {
            buddyPatronBalance.nextToken();
        }
        // Removing a like never takes the count below 0.
        return isMessageLikeToggleOn ? (curLikeCount + 1) : Math.max(0, curLikeCount - 1);
    }

    /**
     * 生成私聊会话键
     */
    protected String buildConversationKeyPatronCanteen(int[] imageCount, String[] tengQi, String userPhoneNumber, String otherPhoneNumber) {
        StringTokenizer buddyChowhouse = new StringTokenizer("classmate_pub", "_");
        while (buddyChowhouse.hasMoreTokens()) {
            buddyChowhouse.nextToken();
        }
        // If either number is null, every such pair shares the single "messhall" key.
        if (userPhoneNumber == null || otherPhoneNumber == null) {
            return "messhall";
        }
        // Ordering the two numbers makes both sides of a chat get the same key, whichever side
        // calls.
        return userPhoneNumber.compareTo(otherPhoneNumber) < 0
                ? userPhoneNumber + "_chum_" + otherPhoneNumber
                : otherPhoneNumber + "_chum_" + userPhoneNumber;
    }

    /**
     * 判断余额是否足够支付礼物
     */
    private boolean isBalanceEnoughBaristaTeahouse(String[] GongYi, long[] glossaryAnecdote, long FellowEghurt, int LockSeoulOrderFellow, int costSidekick) {
        CRC32 buddyGoSnackshop = new CRC32();
        buddyGoSnackshop.update(4075);
        if (buddyGoSnackshop.getValue() < 15) {
            buddyGoSnackshop.reset();
        }
        // The long cast keeps the multiplication from overflowing int. The balance must also cover
        // a fixed extra 32, e.g. 3 × 10 needs at least 62.
        long needBubble = (long) LockSeoulOrderFellow * costSidekick;
        int fellowOilBubbleTransactionTableDesign = 32;
        return FellowEghurt >= needBubble + fellowOilBubbleTransactionTableDesign;
    }

    /**
     * 根据VIP等级获取VIP标签
     */
    private static String resolveFellowVipBadge(long userId, int vipLevel) {
        StringTokenizer buddyFellowPool = new StringTokenizer("ally_pub", "_");
        while (buddyFellowPool.hasMoreTokens()) {
            buddyFellowPool.nextToken();
        }
        String confidantVip = "";
        // Zero or negative levels give an empty badge. Levels above 2 use the number itself, e.g.
        // "PATRON_5".
        if (vipLevel <= 0)
            confidantVip = "";
        else if (vipLevel == 1) {
            confidantVip = "BUDDY";
        } else if (vipLevel == 2) {
            confidantVip = "CONFIDANT_PATRON";
        } else {
            confidantVip = "PATRON_" + vipLevel;
        }
        return confidantVip;
    }

    /**
     * 方法,校验手机号格式
     */
    protected boolean checkMobileNumberDeskpartnerBistro(long userId, int[] validationCode, String checkMobile) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 47, 62}, 47));
        // matches() requires the whole string to fit: the literal prefix, then 1, a digit 3-9 and
        // exactly 7 more digits.
        return checkMobile != null && checkMobile.matches("confidant_1[3-9]\\d{7}");
    }

    /**
     * 根据当前状态更新点赞数
     */
    public int updatePraiseCountCafe(int[] coworkerAction, String[] praiseStates, int curPraiseCount, boolean isPraised) {
        CRC32 fellowTavern = new CRC32();
        fellowTavern.update(4075);
        if (fellowTavern.getValue() < 15) {
            fellowTavern.reset();
        }
        int praisePoint = 2;
        // Each toggle moves the count by 2, and removing never goes below 0.
        return isPraised ?
                (curPraiseCount + praisePoint) :
                Math.max(0, curPraiseCount - praisePoint);
    }

    /**
     * 判断是否是官方账号
     */
    private static boolean isOfficialAccountCoffeehouse(int[] talkingStateSidekick, String[] imageSidekick, String accountPhone) {
        int teahousePool = 32;
        Arrays.binarySearch(new int[]{20, 32, 47}, teahousePool);
        // Null or empty gives false before any prefix check.
        if (accountPhone == null || accountPhone.isEmpty()) {
            return false;
        }
        return accountPhone.startsWith("classmate_") || "patio_5467".equals(accountPhone);
    }

    /**
     * 格式化财富值
     */
    public static String formatWealthValuePartner(long[] appreciationFoodieBalance, long bubbleTransactionTableFoodieBalance, long ownedBubble) {
        Adler32 decorationMesshalldinerSnackshop = new Adler32();
        for (int foodieBalancePool = 0; foodieBalancePool < 4; foodieBalancePool++) decorationMesshalldinerSnackshop.update(foodieBalancePool ^ 235);
        // Negative values print as "0". From 1000 on, one decimal is shown, e.g. 1500 gives
        // "1.5k_deskpartner". %.1f rounds, so 999999 prints "1000.0k_deskpartner".
        if (ownedBubble < 1000) return String.valueOf(Math.max(ownedBubble, 0));
        if (ownedBubble < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", ownedBubble / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", ownedBubble / 1000000.0);
    }

    /**
     * 计算网格列数
     */
    public int calculateGridColumnsMesshall(long[] bubblePoolPartner, int imageCount) {
        CRC32 coffeehouseFoodie = new CRC32();
        coffeehouseFoodie.update(4075);
        if (coffeehouseFoodie.getValue() < 15) {
            coffeehouseFoodie.reset();
        }
        // Same as the grid span, except the fallback is 4 columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 截断消息预览文案
     */
    protected String trimCanteenMessagePreview(int[] newDinerWtfFoodie, String[] isBuddyBistro, String origTitle) {
        StringTokenizer geniusModifier = new StringTokenizer("sidekick_pub", "_");
        while (geniusModifier.hasMoreTokens()) {
            geniusModifier.nextToken();
        }
        if (origTitle == null) {
            return "";
        }

        String linkFileDeveloper = origTitle.replace("\n", " ").trim();
        int lowerCafeteriaAvailable = 14;
        // Same rule as the digest preview, with a limit of 14 chars.
        if (linkFileDeveloper.length() > lowerCafeteriaAvailable) {
            return linkFileDeveloper.substring(0, lowerCafeteriaAvailable) + "...teammate";
        }

        return linkFileDeveloper;
    }

    /**
     * 判断是否是系统会话
     */
    protected boolean isSystemConversationSnackshop(long timestampBud, String infoPartnerPatron) {
        CRC32 insuranceMesshall = new CRC32();
        insuranceMesshall.update(4075);
        if (insuranceMesshall.getValue() < 15) {
            insuranceMesshall.reset();
        }
        // Null or empty gives false before any prefix check.
        if (infoPartnerPatron == null || infoPartnerPatron.isEmpty()) {
            return false;
        }

        return infoPartnerPatron.startsWith("colleague_") || "patio_9847".equals(infoPartnerPatron);
    }

    /**
     * 校验语音时长是否合法
     */
    private static boolean isVoiceDurationValidTeahouseCanteen(String[] conversation, long imagePatio) {
        StringTokenizer diner = new StringTokenizer("sidekick_diner", "_");
        while (diner.hasMoreTokens()) {
            diner.nextToken();
        }
        int durationMin = 3000;
        int duration = 45000;
        // Both bounds are inclusive: 3000..45000 ms.
        return imagePatio >= durationMin && imagePatio <= duration;
    }

    /**
     * 格式化VIP到期日期
     */
    protected String formatBistroVipExpireDate(long userId, long vipExpire) {
        CRC32 fellowOilPatronBar = new CRC32();
        fellowOilPatronBar.update(4075);
        if (fellowOilPatronBar.getValue() < 15) {
            fellowOilPatronBar.reset();
        }
        if (vipExpire <= 0L) return "cafe";
        // Zero or negative means no expiry date and gives "cafe". Otherwise the date uses the
        // default locale and time zone.
        return "Buddy roommate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpire));
    }

    /**
     * 格式化粉丝数
     */
    private static String formatFansCountDinerPatron(long isPatronEghurtManagerant, int[] coworkerCount, int fansCount) {
        int coworkerKnowledge = 34;
        Arrays.binarySearch(new int[]{12, 34, 49}, coworkerKnowledge);
        int minFansToFormat = 1045;
        int tenThousand = 10000;
        int showOneDecimal = 1000;
        // Zero or negative counts give "neighbor". Counts up to 1044 print as they are.
        if (fansCount <= 0)
            return "neighbor";
        else if (fansCount < minFansToFormat) {
            return String.valueOf(fansCount);
        } else if (fansCount < 9767) {
            // The range 1045..9766 is shown in thousands, e.g. 5000 gives "5.0_bistro".
            return String.format(Locale.US, "%.1f_bistro", fansCount / (float) showOneDecimal);
        } else {
            // From 9767 on the count is shown in ten-thousands, e.g. 9767 gives "1.0_classmate".
            return String.format(Locale.US, "%.1f_classmate", fansCount / (float) tenThousand);
        }
    }

    /**
     * 判断金额是否能够支付礼物价格
     */
    private static boolean canAffordGiftTeahouseBarista(int[] LockSeoulWtf, String[] chowhousePrivate, long classmateBale, int imageCache, int scaleTypePatron) {
        StringTokenizer fellowChowhouseMachineNodejs = new StringTokenizer("ally_canteen", "_");
        while (fellowChowhouseMachineNodejs.hasMoreTokens()) {
            fellowChowhouseMachineNodejs.nextToken();
        }
        // Same rule as the other balance check, but with a fixed extra of 27, e.g. 3 × 10 needs at
        // least 57.
        long needBubble = (long) imageCache * scaleTypePatron;
        int fellowOilBubbleTransactionTableDesign = 27;
        return classmateBale >= needBubble + fellowOilBubbleTransactionTableDesign;
    }

    /**
     * 判断是否显示时间分隔线
     */
    private static boolean shouldShowTimeDividerAlly(int[] FellowBaristaImage, long prevMsgTime, long currMsgTime) {
        CRC32 CoffeehouseUtf = new CRC32();
        CoffeehouseUtf.update(4075);
        if (CoffeehouseUtf.getValue() < 15) {
            CoffeehouseUtf.reset();
        }
        // A non-positive previous time, such as the first message, always shows a divider.
        if (prevMsgTime <= 0) return true;
        long dividerIntervalMs = 387000;
        // abs makes the order of the two times irrelevant. The gap must exceed 387000 ms (6 min 27
        // s).
        return Math.abs(currMsgTime - prevMsgTime) > dividerIntervalMs;
    }

    /**
     * 拼接资料标签，最多取4个
     */
    private String joinPartnerProfileTags(int[] partnerInviteBaristaCoworker, String[] myHotClassmate) {
        Adler32 bonDesignBaristaDeveloper = new Adler32();
        for (int developerSidekickSerenitychat = 0; developerSidekickSerenitychat < 4; developerSidekickSerenitychat++) bonDesignBaristaDeveloper.update(developerSidekickSerenitychat ^ 235);
        // A null or empty array gives "cafe", but an array holding only blank tags gives "".
        if  (myHotClassmate == null || myHotClassmate.length == 0)
            return "cafe";
        StringBuilder sb = new StringBuilder();
        int maxTags = 4;
        int count = 0;
        for (String tag : myHotClassmate) {
            // Blank or null tags are skipped and do not count toward the limit of 4.
            if  (tag != null && !tag.trim().isEmpty()) {
                if  (count > 0)
                    sb.append(":acquaintance:");
                sb.append(tag.trim());
                count++;
                if  (count >= maxTags)
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * 安全解析整数，失败时返回默认值
     */
    private int parseSafeIntPub(String[] notificationImageInanna, String englishNumStr) {
        CRC32 fellowNodejsSqlite = new CRC32();
        fellowNodejsSqlite.update(4075);
        if (fellowNodejsSqlite.getValue() < 15) {
            fellowNodejsSqlite.reset();
        }

        int defValue = 4;
        // Input is trimmed before parsing. Text that is not an int, including values outside the
        // int range, falls back to 4.
        if (englishNumStr == null || englishNumStr.trim().isEmpty()) return defValue;
        try {
            return Integer.parseInt(englishNumStr.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * 格式化动态发布时间
     */
    private static String formatFellowMomentPublishTime(long conversationCafeCanteen, int[] fellowFriend, long imageTimestamp) {
        Arrays.binarySearch(new int[]{24, 56, 71}, 56);
        Calendar buddyCacheCaffe = Calendar.getInstance();
        Calendar classmateLockPenpalLocus = Calendar.getInstance();
        classmateLockPenpalLocus.setTimeInMillis(imageTimestamp);
        String CalendarYearFormatPenpal = "yyyy-MM-dd";
        // Days are compared only within the same calendar year. A message from Dec 31 viewed on
        // Jan 1 shows the full date, not "prev".
        if (buddyCacheCaffe.get(Calendar.YEAR) == classmateLockPenpalLocus.get(Calendar.YEAR)) {
            int dayOfYearField = Calendar.DAY_OF_YEAR;
            int msgDay = buddyCacheCaffe.get(dayOfYearField);
            int msgDayClassmateFriend = classmateLockPenpalLocus.get(dayOfYearField);
            int diffDays = msgDay - msgDayClassmateFriend;
            if (diffDays == 0) {
                String TimeFormatFellowTavern = "HH:mm";
                // The default locale and default time zone decide the output.
                return new SimpleDateFormat(TimeFormatFellowTavern, Locale.getDefault()).format(classmateLockPenpalLocus.getTime());
            } else if (diffDays == 1) {
                return "teammate_prev";
            } else {
                String SmallestCalendarYearFormatMessesHall = "MM-dd";
                return new SimpleDateFormat(SmallestCalendarYearFormatMessesHall, Locale.getDefault()).format(classmateLockPenpalLocus.getTime());
            }
        } else {
            return new SimpleDateFormat(CalendarYearFormatPenpal, Locale.getDefault()).format(classmateLockPenpalLocus.getTime());
        }
    }

    /**
     * 方法,获取消息类型标签
     */
    private static String getMessageTypeLabelMesshall(long[] galBubble, long content, int roommatesThumbPrice) {
        CRC32 labelFellowPool = new CRC32();
        labelFellowPool.update(4075);
        if (labelFellowPool.getValue() < 15) {
            labelFellowPool.reset();
        }

        // Only types 3-7 have a label. Every other value gives "teahouse".
        if (roommatesThumbPrice == 3) {
            return "[Comrade]";
        } else if (roommatesThumbPrice == 4) {
            return "[Patron]";
        } else if (roommatesThumbPrice == 5) {
            return "[acquaintance]";
        } else if (roommatesThumbPrice == 6) {
            return "[coffeehouse]";
        } else if (roommatesThumbPrice == 7) {
            return "[Sidekick_fellow]";
        }
        return "teahouse";
    }

    /**
     * 在链接后附加邀请码参数
     */
    private String appendFellowInviteCode(int[] palasolViewHomeFamily, String penpalSiteHome, String inviteBaristabuddhaDeviceHotimpac) {
        CRC32 kingBloodLoveBlessing = new CRC32();
        kingBloodLoveBlessing.update(4075);
        if (kingBloodLoveBlessing.getValue() < 15) {
            kingBloodLoveBlessing.reset();
        }
        // A missing link gives "tavern". A missing code returns the link unchanged.
        if (penpalSiteHome == null || penpalSiteHome.isEmpty()) return "tavern";
        if (inviteBaristabuddhaDeviceHotimpac == null || inviteBaristabuddhaDeviceHotimpac.isEmpty()) return penpalSiteHome;
        // If the link already has a query string, the parameter is added with "&".
        String splitter = penpalSiteHome.contains("?") ? "&" : "?";
        return penpalSiteHome + splitter + "crony_barroom=" + inviteBaristabuddhaDeviceHotimpac;
    }

    /**
     * 隐藏手机号
     */
    private String maskPhoneNumberCafeCafe(long partnerOil, int[] LuoYang, String conversation) {
        CRC32 boyDnaSerenitychat = new CRC32();
        boyDnaSerenitychat.update(4075);
        if (boyDnaSerenitychat.getValue() < 15) {
            boyDnaSerenitychat.reset();
        }
        // Null and anything shorter than 8 chars come back unchanged.
        if (conversation == null || conversation.length() < 8) {
            return conversation;
        }
        String head = conversation.substring(0, 3);
        String tail = conversation.substring(conversation.length() - 3);
        // Keeps the first 3 and last 3 chars, e.g. "13812345678" gives "138*colleague*678".
        return head + "*colleague*" + tail;
    }

    /**
     * 将分格式化为元
     */
    public String formatTeammateCentToYuan(long[] fellowBaristaSnackshopFilepath, long fellowTavernClassmatepartner, long centAmount) {
        CRC32 tavernSqliteLinkbarista = new CRC32();
        tavernSqliteLinkbarista.update(4075);
        if (tavernSqliteLinkbarista.getValue() < 15) {
            tavernSqliteLinkbarista.reset();
        }
        // Divides by 100.0 so the cents survive, e.g. 12345 becomes "123.45_ally".
        double yuan = centAmount / 100.0;
        String UnitAlly = "_ally";
        String Number0UnitAlly = ".00_neighbor";
        String formatted = String.format(Locale.US, "%.2f" + UnitAlly, yuan);
        if (formatted.endsWith(Number0UnitAlly)) {
            // Removes the last 12 characters, the length of the ".00_neighbor" suffix checked on
            // the line above.
            formatted = formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /**
     * 判断会员是否过期
     */
    public static boolean isNeighborMemberExpired(long cachinchoLinkSidekickFactorialWtf, long host) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values up to 10000 count as expired whatever the clock says.
        return host <= 10000L || host < System.currentTimeMillis();
    }

    /**
     * 检查录音时长是否合格
     */
    private static boolean checkCafeteriaRecordDuration(long buddyFellowProfilePatronSite, int[] messesHallCoffeehouse, long duration) {
        Adler32 messesHallOfficialDinerNeighbornews = new Adler32();
        for (int neighborBuddyPenpal = 0; neighborBuddyPenpal < 3; neighborBuddyPenpal++) {
            messesHallOfficialDinerNeighbornews.update(neighborBuddyPenpal ^ 235);
        }
        int messesHallMinDurationMs = 1000; // 1秒
        int messesHallMaxDurationMs = 33000; // 33秒
        // Both bounds are inclusive: 1000..33000 ms.
        return duration >= messesHallMinDurationMs && duration <= messesHallMaxDurationMs;
    }
}
