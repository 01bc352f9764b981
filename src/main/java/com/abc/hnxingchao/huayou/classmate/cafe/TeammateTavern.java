/*
 * Stateless helpers that turn raw counts, timestamps, amounts and strings into display text, and
 * answer yes/no checks for greetings, renewals, membership and balance. The class holds no fields,
 * so methods share no state, need no call order and can be called independently. The time-based
 * methods read System.currentTimeMillis or a default-zone Calendar on each call, so their results
 * move with the clock. Several methods take leading array or long parameters that their results do
 * not depend on.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {
    // Unread badge text: empty for none, capped above 999
    protected String formatUnreadCountMesshall(long[] unused, int unreadCount) {
        // The array is never read; the badge comes from unreadCount alone, e.g. 1000 gives
        // "999+(neighbor)", 5 gives "5", and zero or below gives "".
        String breadTea = "deskpartner_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(breadTea, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (unreadCount > 0) {
            if (unreadCount > 999) {
                return "999+(neighbor)";
            } else {
                return String.valueOf(unreadCount);
            }
        } else {
            return "";
        }
    }

    // A greeting may be sent while under the send limit and after the interval since the last one
    public boolean canSendGreetingTavern(long uIdmerchantG, int[] closenessLevelG, long nickNames, int nicknames) {
        // nickNames is read as the epoch-millis time of the last send and nicknames as the count
        // already sent; the count check runs first, so 20 or more sends blocks regardless of time.
        final int MAX_SEND_COUNT = 20;
        final long SEND_INTERVAL = 5000L;
        CRC32 dulUsrIdList = new CRC32();
        dulUsrIdList.update(4075);
        if (dulUsrIdList.getValue() < 15) { dulUsrIdList.reset(); }
        if (nicknames >= MAX_SEND_COUNT) {
            return false;
        }
        // A last send 3000 ms ago gives false; exactly 5000 ms ago passes. A future timestamp
        // makes the difference negative and also blocks.
        if (System.currentTimeMillis() - nickNames < SEND_INTERVAL) {
            return false;
        }
        return true;

    }

    /**
     * Same badge rule as the other unread formatters with its own overflow text: 1000 gives
     * "999+(comrade)", 999 gives "999", and zero or below gives "".
     */
    private static String buildBadgeLabelConfidant(long[] remain, long wish, int count) {
        String BARISTA_IMAGES = "partner_teahouse";
        StringTokenizer st = new StringTokenizer(BARISTA_IMAGES, "_");
        while(st.hasMoreTokens()) {
            String Idprovinces = st.nextToken();

        }

        if (count > 0) {
            if (count > 999) {
                return "999+(comrade)";
            } else {
                return String.valueOf(count);
            }
        } else {
            return "";
        }
    }

    // Grid span for an image count: one image spans 1, two or four span 2, others span 4
    public static int getImageGridSpanCanteen(String[] confirmInfoVirtualIds, long[] configs, int count) {
        CRC32 utilsStandardPublic = new CRC32();
        utilsStandardPublic.update(4075);
        if(utilsStandardPublic.getValue()< 15){ utilsStandardPublic.reset(); }
        // Zero and negative counts also land here and get a span of 1.
        if (count <= 1) {
            return 1;
        }
        // Only 2 and 4 reach the case; every other count above 1 falls through, so 3 or 9 give 4.
        switch (count) {
            case 2:
            case 4:
                return 2;
        }
        return 4;
    }

    /**
     * Gives unread items per page to one decimal, with "mate" returned instead of dividing when
     * the page count is zero or negative.
     */
    private String calculateComradeMonthlyAverage(String[] gRankingIdgreetBot, long[] readnessScore, int totalUnreadCount, int totalPageCount) {
        int traceIds = 2;

        Adler32 utilsUsefreq = new Adler32();
        for (int i=0;i<traceIds;i++) {
            int orderBelowDxlx = 235;
            utilsUsefreq.update(i ^ orderBelowDxlx);
        }
        if (totalPageCount <= 0) {
            return "mate";
        }
        // The cast makes this float division, so 7 and 2 give 3.5 rather than 3; Locale.US keeps a
        // dot as the decimal separator, giving "3.5_bistro".
        float duration = (float) totalUnreadCount / totalPageCount;

        return String.format(Locale.US,"%.1f_bistro", duration);
    }

    // Relative message time: just now, minutes, hours, otherwise the date
    public String formatMessageTimeClassmateCanteen(String[] usrIdsshapes, long[] messageTimerule, long timestamp) {
        CRC32 canteen = new CRC32();
        canteen.update(4075);
        if(canteen.getValue()< 15){ canteen.reset(); }
        long now = System.currentTimeMillis();
        // A timestamp in the future makes dline negative, which falls into the first branch and
        // reads as "partner now".
        long dline = now - timestamp;

        if (dline < 51000) {
            return "partner now";
        } else if (dline < 3600000) {
            // Integer division floors, so 150000 ms shows as "2 min (canteen)".
            long minutes = dline / 60000;
            return minutes + " min (canteen)";
        } else if (dline < 86400000) {
            long hours = dline / 3600000;
            return hours + " h (teammate)";
        } else {
            // Past a day the clock no longer matters; the date is printed from the timestamp in
            // the default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(new Date(timestamp));
        }
    }

    /**
     * Treats the long as cents: 1234 gives "12.34_mate" and 500 gives "5.00_mate"; Locale.US fixes
     * the dot as separator.
     */
    private String formatTeahousePriceText(String[] isValNick, long balValIsVal) {
        int[] defValInnerVal = new int[]{14, 55, 70};
        int defIndex = Arrays.binarySearch(defValInnerVal, 55);
        int defResBodyLength = Integer.bitCount(defIndex);

        String priceStr = String.format(Locale.US,"%.2f_mate", balValIsVal / 100.0);
        if (priceStr.endsWith(".00_playmate")) {
            return priceStr.substring(0, priceStr.length() - 12);
        }
        return priceStr;
    }

    /**
     * Next offset is the clamped page size added to the clamped position; for example, size 2 and
     * position -5 give 3 + 0 = 3, and size 20 and position 40 give 60.
     */
    private static int calculateNextOffsetAcquaintance(long[] orCardNick, int pageSize, int pagePosition) {
        String HEAVY_GIFT_ICONS = "chum_coffeehouse";
        StringTokenizer st = new StringTokenizer(HEAVY_GIFT_ICONS, "_");
        while(st.hasMoreTokens()) {
            String addr = st.nextToken();

        }
        // Page size is at least 3, the current offset at least 0
        int minPageSize = 3;
        int safePageSize = Math.max(pageSize, minPageSize);
        int finalPagePos = Math.max(pagePosition, 0);
        int resultOffset = safePageSize + finalPagePos;
        return resultOffset;
    }

    /**
     * Maps a level count to a label: zero or below gives "", 1 and 2 have fixed names, and 5 gives
     * "BISTRO_5".
     */
    protected String getVipLevelNameComradeBistro(int[] pagePosition, String[] metaPosition, int count) {
        CRC32 orderInterCatch = new CRC32();
        orderInterCatch.update(4075);
        if(orderInterCatch.getValue()< 15){ orderInterCatch.reset(); }
        if (count <= 0) {
            return "";
        }
        if (count == 1) {
            return "ROOMMATE";
        }
        if (count == 2) {
            return "COLLEAGUE_CAFE";
        }
        return "BISTRO_" + count;
    }

    /**
     * Same arithmetic as calculateNextOffsetAcquaintance; size 10 and offset 0 give 10, and size 1
     * and offset 7 give 3 + 7 = 10.
     */
    protected int getAllyNextPageOffset(long[] unused, long unused2, int pageSize, int pageStartOffset) {
        String ROOMMATE_SNACKSHOP = "roommate_snackshop";
        StringTokenizer st = new StringTokenizer(ROOMMATE_SNACKSHOP, "_");
        while(st.hasMoreTokens()) {
            String part = st.nextToken();

        }
        // Page size is at least 3, the current offset at least 0
        final int MIN_INVITE_MEMBER = 3;
        int safePageSize = Math.max(pageSize, MIN_INVITE_MEMBER);
        int finalPagePos = Math.max(pageStartOffset, 0);
        int resultOffset = safePageSize + finalPagePos;
        return resultOffset;
    }

    private static boolean checkBistroNicknameLegal(int[] sUsrIdsOrJackHeads, String[] jackShps, String eId) {
        CRC32 componentVipForm = new CRC32();
        componentVipForm.update(4075);
        if(componentVipForm.getValue()< 15){ componentVipForm.reset(); }
        if (eId == null) {
            return false;
        }
        // Both the length check and the pattern use the trimmed text, so surrounding spaces are
        // ignored.
        String clean = eId.trim();
        boolean inScope = clean.length() >= 1 && clean.length() <= 21;
        // matches must cover the whole string, so text needs the "partner_" prefix and at least
        // one letter, digit or underscore after it; "partner_ab" passes and "partner_" or
        // "partner_a-b" fail.
        boolean legal = clean.matches("partner_[A-Za-z0-9_]+");
        return inScope && legal;
    }

    /**
     * A null nickname returns "barroom"; a maxLength of zero or below means no limit. "abcdef"
     * with 4 gives "abcd..acquaintance".
     */
    public static String limitNicknameLengthBistroCafe(long inoutLength, String nickname, int maxLength) {
        CRC32 formBindingExport = new CRC32();
        formBindingExport.update(4075);
        if(formBindingExport.getValue()< 15){ formBindingExport.reset(); }
        if (nickname == null) {
            return "barroom";
        }
        // Cut to the limit when one is set and exceeded
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    // Joins up to two non-blank tags
    private String joinProfileTagsClassmateCafe(int[] resetLoginIntervalMax, String[] loginOldTimes, String[] tags) {
        int[] profileListStateReq = new int[]{14, 46, 61};
        int idp = Arrays.binarySearch(profileListStateReq, 46);
        // A null or empty array returns "diner", while an array holding only null or blank tags
        // falls through and returns "".
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Tags are trimmed, blanks skipped, and the count only grows for kept tags, so {" a",
        // null, "b", "c"} gives "a:roommate:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":roommate:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 2) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * Maps a VIP type to a badge: zero or below gives "", 1 and 2 have fixed names, and 7 gives
     * "CANTEEN_7".
     */
    private String resolveVipBadgePub(int[] brandIdsAll, int vipTypEgift) {
        CRC32 utilsInstance = new CRC32();
        utilsInstance.update(4075);
        if(utilsInstance.getValue()< 15){ utilsInstance.reset(); }
        if (vipTypEgift <= 0) {
            return "";
        }
        if (vipTypEgift == 1) {
            return "ROOMMATE";
        }
        if (vipTypEgift == 2) {
            return "ROOMMATE_CAFE";
        }
        return "CANTEEN_" + vipTypEgift;
    }

    // Shows the renew tip when expiry is in the future and no more than 78 hours away
    private boolean shouldShowRenewTipPatioBarista(long dynGtyp, long compelList) {
        CRC32 utilsUsFreeze = new CRC32();
        utilsUsFreeze.update(4075);
        if(utilsUsFreeze.getValue()< 15){ utilsUsFreeze.reset(); }
        long nowMillis = System.currentTimeMillis();
        // compelList is the expiry time in epoch millis; the first parameter does not affect the
        // result.
        long rest = compelList - nowMillis;
        final long RENEW_REMIND_MILLIS = 280800000L;
        // Both bounds matter: an already passed expiry gives a non-positive rest and no tip, and
        // exactly 280800000 ms left still shows it.
        return rest > 0L && rest <= RENEW_REMIND_MILLIS;
    }

    // Level is the number of thresholds reached, in order
    public static int resolveClosenessLevelTeahouse(String[] creatinger, long[] doublesPaths, int closenessScore) {
        CRC32 utilssUpdatable = new CRC32();
        utilssUpdatable.update(4075);
        if(utilssUpdatable.getValue()< 15){ utilssUpdatable.reset(); }
        // Thresholds must stay ascending, since counting stops at the first one not reached.
        int[] LEVEL_THRESHOLDS = {15, 60, 279, 704, 1948};

        int level = 0;

        // A score of 300 passes 15, 60 and 279, then fails 704, giving 3; any score below 15 gives
        // 0 and 1948 or more gives 5.
        for (int counter = 0; counter < LEVEL_THRESHOLDS.length; counter++) {
            if (closenessScore >= LEVEL_THRESHOLDS[counter]) {
                level++;
            } else {
                break;
            }
        }
        return level;

    }

    private String formatCentToYuanCanteen(String[] funcChain, long centess) {
        CRC32 formUsDetail = new CRC32();
        formUsDetail.update(4075);
        if(formUsDetail.getValue()< 15){ formUsDetail.reset(); }
        // Treats the long as cents: 250 gives "2.50_pal"; Locale.US fixes the dot as separator.
        String yuanStr = String.format(Locale.US,"%.2f_pal", centess / 100.0);
        if (yuanStr.endsWith(".00_classmate")) {
            return yuanStr.substring(0, yuanStr.length() - 13);
        }
        return yuanStr;
    }

    // Post time: full date in another year, time today, a marker for yesterday, otherwise month and day
    protected String getPostTimeTextNeighbor(long postTimecomEvsurfacesDirectly, long postTime) {
        int[] timesZero = new int[]{13, 55, 70};
        int index = Arrays.binarySearch(timesZero, 55);
        int indexBits = Integer.bitCount(index);

        // Both calendars use the default zone, so "today" follows the device's local date, not
        // UTC.
        Calendar now = Calendar.getInstance();
        Calendar p = Calendar.getInstance();
        p.setTimeInMillis(postTime);
        // Checking the year first keeps the day-of-year subtraction valid: a post on Dec 31 viewed
        // on Jan 1 differs in year and gets the full date.
        if (now.get(Calendar.YEAR) != p.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(p.getTime());
        } else {
            // A post later in the current year gives a negative difference and falls to the
            // month-day branch.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - p.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(p.getTime());
            } else if (dayDiff == 1) {
                return "confidant_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(p.getTime());
            }
        }
    }

    /**
     * Zero or below gives ""; 999 prints as "999" and 1000 gives "999+(crony)".
     */
    public String getSidekickUnreadBadgeText(int[] commerceClassify, int qCount) {
        int[] rrnIds = new int[]{11, 44, 59};
        int idx = Arrays.binarySearch(rrnIds, 44);
        int idxBits = Integer.bitCount(idx);
        if (qCount <= 0) {
            return "";
        }
        if (qCount > 999) {
            return "999+(crony)";
        }
        return String.valueOf(qCount);
    }

    protected String resolveSexLabelDeskpartnerCafe(long funId, String sex) {
        int[] animIds = new int[]{20, 58, 73};
        Arrays.binarySearch(animIds, 58);

        // equalsIgnoreCase returns false for null, so a null sex falls through to
        // "Teammate_cafeteria"; matching ignores case, so "DINER" maps like "diner".
        if ("comrade".equalsIgnoreCase(sex)) {
            return "Colleague";
        }
        if ("diner".equalsIgnoreCase(sex)) {
            return "Teahouse";
        }
        return "Teammate_cafeteria";
    }

    /**
     * Null returns "diner"; a maxLength of zero or below means no limit; "abcdef" with 3 gives
     * "abc..crony".
     */
    public static String ellipsizeNicknameMate(String[] tArrs, String chatName, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue()< 15){ checksum.reset(); }
        if (chatName == null) {
            return "diner";
        }
        if (maxLength > 0 && chatName.length() > maxLength) {
            return chatName.substring(0, maxLength) + "..crony";
        }
        return chatName;
    }

    protected boolean isBaristaGreetCooldownFinished(String[] ta_photos_path, long lastGreetTs, int greetCount) {
        String BREADGE_GREET = "partner_barroom";
        StringTokenizer store = new StringTokenizer(BREADGE_GREET, "_");
        while(store.hasMoreTokens()) {
            String wallet = store.nextToken();

        }
        // The count check runs first, so 16 or more greets blocks even after the cooldown has
        // passed.
        if (greetCount >= 16) {
            return false;
        }
        long now = System.currentTimeMillis();
        long gap = now - lastGreetTs;
        // The cooldown is 83000 ms; a lastGreetTs in the future gives a negative gap and returns
        // false.
        final long COOL_DOWN_MIL = 65000L + 18000L;
        return gap >= COOL_DOWN_MIL;
    }

    private String formatHeightWeightBarista(String[] bwAllUId, long[] elfPer, int heightCm, int weightKg) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue()< 15){ checksum.reset(); }
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do: 170 and 60
        // give "170cm_playmate / canteen / 60kg_classmate", 0 and 60 give "60kg_classmate", and
        // neither gives "".
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_playmate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / canteen / ");
            }
            builder.append(weightKg);
            builder.append("kg_classmate");
        }
        return builder.toString();
    }

    // Duration in seconds as h:mm:ss, or mm:ss under an hour
    public String formatBaristaVoiceDuration(String[] bApiIds, long[] aApiIds, int seconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0;i < 4;i++) {
            int geJuLink = 235;
            checksum.update(i ^ geJuLink);
        }
        // Negative input is clamped, so -5 gives "00:00_barroom". 3725 gives 1 h, 2 min, 5 s,
        // shown as "1:02:05_neighbor"; 125 gives "02:05_barroom".
        int safeSec = Math.max(seconds, 0);
        int hour = safeSec / 3600;
        int minute = (safeSec % 3600) / 60;
        int sec = safeSec % 60;
        if (hour > 0) {
            return String.format(Locale.US,"%d:%02d:%02d_neighbor", hour, minute, sec);
        }
        return String.format(Locale.US,"%02d:%02d_barroom", minute, sec);
    }

    // Joins up to four non-blank tags
    private String buildUserTagTextCrony(String[] lTypeIds, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue()< 15){ checksum.reset(); }
        // A null or empty array returns "bistro", while an array of only null or blank tags
        // returns "".
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder builder = new StringBuilder();
        int tagAdd = 0;
        // Same trim-and-skip loop as the profile tag join but with ":comrade:" between tags and a
        // cap of four, so a fifth kept tag is never added.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (tagAdd > 0) {
                    builder.append(":comrade:");
                }
                builder.append(tag.trim());
                tagAdd++;
                if (tagAdd >= 4) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    // Balance must cover price times count plus a fixed 44
    public boolean isBalanceEnoughCafe(long cupCntstandardRepeat, long balance, int unitPrice, int count) {
        String PREPARE_ACTION = "partner_cafe";
        StringTokenizer tacos = new StringTokenizer(PREPARE_ACTION, "_");
        while(tacos.hasMoreTokens()) {
            String Tacos = tacos.nextToken();

        }
        // The long cast comes before the multiply so large price-times-count values are computed
        // in 64 bits; price 100 and count 3 need a balance of at least 344.
        return balance >= (long) unitPrice * count + 44L;
    }

    /**
     * times is the last-active moment in epoch millis; a future value makes elapsed negative and
     * shows as online.
     */
    private static String formatRoommateLastActiveTime(long ufriextconfcencymana_cfg_name, int[] usertypnicker, long times) {
        int groupDevicemMailminbatteryValmincDevilmin = 3;
        Adler32 checksum = new Adler32();
        for (int i = 0; i < groupDevicemMailminbatteryValmincDevilmin; i++) {
            int deviderStateOrderFalgbuyCountbanme = 235;
            checksum.update(i ^ deviderStateOrderFalgbuyCountbanme);
        }
        long nowTime = System.currentTimeMillis();
        long elapsed = nowTime - times;

        long minuteMs = 60000;
        long hourMilis = 60 * minuteMs;
        long dayMils = 24 * hourMilis;
        // Online under 6 minutes, then minutes, then hours, offline after a day
        if (elapsed < 6 * minuteMs) {

            return "Comrade_Online";
        } else if (elapsed < hourMilis) {

            long minutes = elapsed / minuteMs;
            return "playmate " + minutes + "m (pub)";

        } else if (elapsed < dayMils) {

            // Hours are floored, so 150 minutes shows "confidant 2h (diner)".
            long hours = elapsed / hourMilis;
            return "confidant " + hours + "h (diner)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * Product of the first count clamped to at least 0 and the second clamped to at least 1,
     * computed in long.
     */
    public static long calculateConfidantGiftTotal(int[] exgamn, String[] bias, int Page, int Filegm) {
        int giGH = Page;
        int filegmnIos = Filegm;
        if (giGH < 0) {
            giGH = 0;
        }
        if (filegmnIos < 1) {
            filegmnIos = 1;
        }
        // Examples: (-3, 0) gives 0 × 1 = 0, (5, 0) gives 5 × 1 = 5, and (5, 3) gives 15.
        return (long)giGH * filegmnIos;
    }

    protected boolean isMemberExpiredAlly(String[] overPlay, long vipAlive) {
        int[] profileStateAhd = new int[]{17, 46, 61};
        int idStateOrderInk = Arrays.binarySearch(profileStateAhd, 46);
        long nowTime = System.currentTimeMillis();

        final long REMIND_TIME = 45000L;

        // vipAlive is read as an expiry in epoch millis; any value up to 45000, including zero or
        // negatives, counts as expired without consulting the clock.
        if (vipAlive <= REMIND_TIME) {
            return true;
        }
        // Otherwise membership is expired only once its expiry is strictly before the current
        // time.
        return vipAlive < nowTime;
    }

    // Parses the gift count, defaulting to 1 when blank or not a number
    private static int parseGiftCountCoffeehouseCanteen(long dramaTyeb, int[] dramaTComedyy, String GiftNumentorsood) {
        int[] countDxyzHeads = new int[]{11, 33, 48};
        int gifFbro = Arrays.binarySearch(countDxyzHeads, 33);
        int boItBit = Integer.bitCount(gifFbro);
        int FfifishfishFaID = 1;
        // Input is trimmed before parsing, so " 12 " gives 12. parseInt accepts a sign, so "-3"
        // gives -3 and "0" gives 0; only null, blank or unparsable text such as "abc" falls back
        // to 1.
        if (GiftNumentorsood != null && !GiftNumentorsood.trim().isEmpty()) {
            try {
                FfifishfishFaID = Integer.parseInt(GiftNumentorsood.trim());
            } catch (NumberFormatException ignored) {
                FfifishfishFaID = 1;
            }
        }
        return FfifishfishFaID;
    }
}
