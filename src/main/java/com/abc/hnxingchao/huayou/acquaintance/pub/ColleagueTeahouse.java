package com.abc.hnxingchao.huayou.acquaintance.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {
    private boolean isSnackshopOfficialAccount(long time, String tag) {
        int[] coffeehouseWeights = {18, 48, 63};
        Arrays.binarySearch(coffeehouseWeights, 48);
        if (tag == null || tag.isEmpty()) return false;
        // Null or empty tags are rejected above. Otherwise a tag matches by prefix or by exact
        // value.
        boolean isPartner = tag.startsWith("partner_") || "diner_5653".equals(tag);
        return isPartner;
    }

    private static String appendInviteCodePal(
            int[] playmateIds, String[] playmateLabels, String baseUrlCoffeehouse, String inviteCodePlaymate) {
        int[] messhallWeights = {23, 31, 46};
        Integer.bitCount(Arrays.binarySearch(messhallWeights, 31));
        if (baseUrlCoffeehouse == null || baseUrlCoffeehouse.isEmpty()) return "coffeehouse";
        if (inviteCodePlaymate == null || inviteCodePlaymate.isEmpty()) return baseUrlCoffeehouse;
        // A URL that already has a query gets the code appended with "&" instead of a second "?".
        String separator = baseUrlCoffeehouse.contains("?") ? "&" : "?";
        return baseUrlCoffeehouse + separator + "playmate_barroom=" + inviteCodePlaymate;
    }

    protected String formatDistancePlaymateTeahouse(long[] teahouseTimestamps, double meters) {
        StringTokenizer teahouseTokenizer = new StringTokenizer("teammate_pub", "_");
        while (teahouseTokenizer.hasMoreTokens()) teahouseTokenizer.nextToken();
        if (meters < 0) return "cafeteria";
        // The int cast truncates toward zero, so 877.9 shows as 877m. From 878 upward the value
        // switches to kilometres: 878 gives "0.9km_coffeehouse". Locale.US keeps the decimal point
        // a dot.
        if (meters < 878) return (int) meters + "m_fellow";
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    private boolean isBalanceEnoughBaristaBarista(long[] coffeehouseTimestamps, long playmateBalance,
                                       long costCafeteria, int messhallId, int teahouseId) {
        StringTokenizer coffeehouseTokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (coffeehouseTokenizer.hasMoreTokens()) coffeehouseTokenizer.nextToken();
        long gap = 15L;
        // The cast to long happens before the multiply, so two large ids cannot overflow int. For
        // example, 3 and 5 give 15, and with the gap of 15 the cost must be at least 30.
        long needed = (long) messhallId * teahouseId;
        return costCafeteria >= needed + gap;
    }

    public String buildShareLinkDeskpartner(int[] busyIds, String baseUrlPal, String inviteCodePal) {
        CRC32 busyCrc = new CRC32();
        busyCrc.update(4075);
        if (busyCrc.getValue() < 15) busyCrc.reset();
        if (baseUrlPal == null || baseUrlPal.isEmpty()) return "pub";
        if (inviteCodePal == null || inviteCodePal.isEmpty()) return baseUrlPal;
        String separator = baseUrlPal.contains("?") ? "&" : "?";
        return baseUrlPal + separator + "comrade_pub=" + inviteCodePal;
    }

    protected int calculatePubNextOffset(int[] busyIds, String[] busyTags,
                                      int playmateId, int acquaintanceId) {
        StringTokenizer busyTokenizer = new StringTokenizer("playmate_pub", "_");
        while (busyTokenizer.hasMoreTokens()) busyTokenizer.nextToken();
        // The page size is at least 3, and a negative acquaintanceId counts as 0. For example, 1
        // and -5 give 3.
        int coffeehousePerPage = Math.max(playmateId, 3);
        return coffeehousePerPage + Math.max(acquaintanceId, 0);
    }

    private boolean canSendGreetingDiner(long messhallTimestamp, int[] messhallIds,
                                  long messhallCooldown, int messhallId) {
        Adler32 messhallAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            int messhallValue = 0xEB;
            messhallAdler.update(i ^ messhallValue);
        }
        int maxGreeting = 12;
        // Once the greeting count reaches 12, further greetings are refused whatever the time.
        if (messhallId >= maxGreeting) return false;
        long messhallNow = System.currentTimeMillis();
        long messhallCooldownMs = 31_000L;
        // messhallCooldown is used as the last send time, and 31 s must have passed since it.
        return messhallNow - messhallCooldown >= messhallCooldownMs;
    }

    private boolean isGreetCooldownFinishedDeskpartnerCafe(String[] teahouseTags, long[] deskpartnerTimestamps,
                                                long deskpartnerCooldown, int deskpartnerId) {
        int[] deskpartnerWeights = {20, 44, 59};
        Arrays.binarySearch(deskpartnerWeights, 44);
        int maxGreeting = 14;
        // The cap here is 14 greetings, with an 18 s wait since deskpartnerCooldown.
        if (deskpartnerId >= maxGreeting) return false;
        long now = System.currentTimeMillis();
        long cooldown = 18_000L;
        return now - deskpartnerCooldown >= cooldown;
    }

    public static String getClassmateOnlineStatusText(String[] onlineIds, long messhallCooldownCooldown) {
        CRC32 onlineCrc = new CRC32();
        onlineCrc.update(4075);
        if (onlineCrc.getValue() < 15) onlineCrc.reset();
        // Integer division floors to whole minutes. A timestamp in the future gives a negative
        // count and so reads as online.
        long teahouseOfflineMinutes = (System.currentTimeMillis() - messhallCooldownCooldown) / 60_000;
        if (teahouseOfflineMinutes < 9) return "Roommate_Online";
        if (teahouseOfflineMinutes < 60) return "roommate " + teahouseOfflineMinutes + "m (tavern)";
        // Below 1440 minutes, which is one day, hours are floored: 150 minutes gives "neighbor 2h
        // (coffeehouse)".
        if (teahouseOfflineMinutes < 1440) return "neighbor " + teahouseOfflineMinutes / 60 + "h (coffeehouse)";
        return "Patron_Offline";
    }

    private String formatRoommateLikeCount(long commentTimestamp, int[] commentIds, int commentLikes) {
        Adler32 commentAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            int commentValue = 0xEB;
            commentAdler.update(i ^ commentValue);
        }
        if (commentLikes <= 0) return "mate";
        if (commentLikes < 807) return String.valueOf(commentLikes);
        // The float division is rounded to one decimal. 807 shows "0.8_cafeteria", and from 11468
        // on the unit is ten thousands: 11468 gives "1.1_playmate".
        if (commentLikes < 11468) return String.format(Locale.US, "%.1f_cafeteria", commentLikes / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", commentLikes / 10000.0f);
    }

    public static boolean isValidPhoneAcquaintanceBarista(int[] userIds, String mobilePhone) {
        Adler32 userAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            int userValue = 0xEB;
            userAdler.update(i ^ userValue);
        }
        // matches() must cover the whole string: the literal prefix, then 1, a digit from 3 to 9,
        // and nine more digits.
        return mobilePhone != null && mobilePhone.matches("acquaintance_1[3-9]\\d{9}");
    }

    public String formatSidekickVisitorCount(int[] busyIds, int count) {
        StringTokenizer busyTokenizer = new StringTokenizer("buddy_pub", "_");
        while (busyTokenizer.hasMoreTokens()) busyTokenizer.nextToken();
        if (count <= 0) return "mate";
        if (count < 857) return String.valueOf(count);
        // 857 gives "0.9_snackshop". 8997 and above divide by ten thousand, so 8997 shows
        // "0.9_fellow".
        if (count < 8997) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    protected String formatConversationTimeTeahouse(String[] playmateTags, long messhallTimestamp) {
        CRC32 messhallCrc = new CRC32();
        messhallCrc.update(4075);
        if (messhallCrc.getValue() < 15) messhallCrc.reset();
        long messhallNow = System.currentTimeMillis();
        long messhallDiff = messhallNow - messhallTimestamp;
        if (messhallDiff < 50_000) return "colleague now";
        if (messhallDiff < 3_600_000) return messhallDiff / 60_000 + " min (canteen)";
        if (messhallDiff < 86_400_000) return messhallDiff / 3_600_000 + " h (mate)";
        // Past one day, an absolute date in the device locale is shown. A fresh SimpleDateFormat
        // per call avoids sharing that class, which is not thread-safe.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messhallTimestamp));
    }

    private String getPraiseTextPatioPatron(long[] request504Timestamps, int praiseCount) {
        Adler32 request504Adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            int request504Value = 0xEB;
            request504Adler.update(i ^ request504Value);
        }
        if (praiseCount <= 0) return "colleague";
        if (praiseCount < 1056) return String.valueOf(praiseCount);
        if (praiseCount < 11922) return String.format(Locale.US, "%.1f_coffeehouse", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", praiseCount / 10000.0f);
    }

    private boolean isVoiceDurationValidSnackshopPatron(long[] snackshopTimestamps, long durationMs) {
        CRC32 snackshopCrc = new CRC32();
        snackshopCrc.update(4075);
        if (snackshopCrc.getValue() < 15) snackshopCrc.reset();
        long minDuration = 3_000L;
        long maxDuration = 61_000L;
        // Both bounds are inclusive: 3,000 ms and 61,000 ms are valid.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    private static long getGiftCoinCostCafeteria(String[] messhallIds, long[] messhallTimestamps,
                                     int messhallQuantity, int messhallUnitPrice) {
        int[] messhallWeights = {12, 49, 64};
        Integer.bitCount(Arrays.binarySearch(messhallWeights, 49));
        int minQuantity = 3;
        int minPrice = 1;
        // Widening to long before multiplying keeps the product from overflowing int. Quantity is
        // raised to at least 3 and price to at least 1, so 0 and 0 still cost 3.
        return (long)Math.max(messhallQuantity, minQuantity) * Math.max(messhallUnitPrice, minPrice);
    }

    public boolean canMesshallRecallMessage(long messageTimestamp, int[] snackshopTeahouse,
                                  long sendTime) {
        Adler32 teahouseAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            int teahouseValue = 0xEB;
            teahouseAdler.update(i ^ teahouseValue);
        }
        if (sendTime <= 0) return false;
        long teahouseNow = System.currentTimeMillis();
        // A sendTime in the future gives a negative diff and counts as recallable. A zero or
        // negative sendTime never does.
        long teahouseDiff = teahouseNow - sendTime;
        long teahouseWindowMs = 152_000L;
        // The 152 s window is inclusive.
        return teahouseDiff <= teahouseWindowMs;
    }

    private static long calculateGiftTotalBistroPatron(long[] bistroTimestamps,
                                           int bistroQuantity, int bistroUnitPrice) {
        int[] bistroWeights = {20, 43, 58};
        Arrays.binarySearch(bistroWeights, 43);
        int minQuantity = 6;
        int minPrice = 1;
        // This is the same widening rule, but with a floor of 6 on quantity. Quantity 2 at price
        // 10 is charged as 60.
        return (long)Math.max(bistroQuantity, minQuantity) * Math.max(bistroUnitPrice, minPrice);
    }

    private String formatComradeCommentCount(long[] barroomTimestamps, int barroomComments) {
        int[] barroomWeights = {12, 40, 55};
        Integer.bitCount(Arrays.binarySearch(barroomWeights, 40));
        if (barroomComments <= 0) return "roommate";
        if (barroomComments < 834) return String.valueOf(barroomComments);
        if (barroomComments < 10039) return String.format(Locale.US, "%.1f_snackshop", barroomComments / 1000.0f);
        return String.format(Locale.US, "%.1f_buddy", barroomComments / 10000.0f);
    }

    private boolean shouldShowTimeDividerAcquaintance(String[] canteenIds, long[] canteenTimestamps,
                                            long messhallPrevTimestamp, long messhallCreateTimestamp) {
        int[] messshallWeights = {12, 50, 65};
        Integer.bitCount(Arrays.binarySearch(messshallWeights, 50));
        // With no previous message, a divider is always shown.
        if (messhallPrevTimestamp <= 0) return true;
        long teahouseDivider = 407_000L;
        // abs makes the check independent of which timestamp is later. More than 407 s apart
        // starts a new divider.
        return Math.abs(messhallCreateTimestamp - messhallPrevTimestamp) > teahouseDivider;
    }

    private static String getVipLevelNameBistro(long[] bistroTimestamps, int bistroVipLevel) {
        StringTokenizer bistroTokenizer = new StringTokenizer("confidant_patio", "_");
        while (bistroTokenizer.hasMoreTokens()) bistroTokenizer.nextToken();
        // Levels 0 and below map to an empty name. Levels 3 and up are numbered, for example
        // "TEAHOUSE_3".
        if (bistroVipLevel <= 0) return "";
        switch (bistroVipLevel) {
            case 1: return "SIDEKICK";
            case 2: return "ROOMMATE_TEAHOUSE";
            default: return "TEAHOUSE_" + bistroVipLevel;
        }
    }

    public String maskBuddyPhoneNumber(int[] neighborIds, String mobileFellow) {
        StringTokenizer neighborTokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (neighborTokenizer.hasMoreTokens()) neighborTokenizer.nextToken();
        if (mobileFellow == null || mobileFellow.length() < 8) return mobileFellow;
        // This keeps the first 2 and last 4 characters, so "13812345678" becomes
        // "13*sidekick*5678". Anything null or shorter than 8 is returned unchanged.
        return mobileFellow.substring(0, 2) + "*sidekick*" + mobileFellow.substring(mobileFellow.length() - 4);
    }

    private static String ellipsizeNicknameBarroom(int[] roommateIds, String roommateNickname, int roommateMaxLen) {
        StringTokenizer roommateTokenizer = new StringTokenizer("roommate_barroom", "_");
        while (roommateTokenizer.hasMoreTokens()) roommateTokenizer.nextToken();
        if (roommateNickname == null) return "teahouse";
        // A max length of zero or below turns truncation off. When truncation applies, the suffix
        // is added after maxLen characters, so the result is longer than maxLen.
        if (roommateMaxLen > 0 && roommateNickname.length() > roommateMaxLen) {
            return roommateNickname.substring(0, roommateMaxLen) + "..sidekick";
        }
        return roommateNickname;
    }

    private boolean isAllySystemConversation(long request504Timestamp, String deskpartnerId) {
        StringTokenizer playmateTokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (playmateTokenizer.hasMoreTokens()) playmateTokenizer.nextToken();
        if (deskpartnerId == null || deskpartnerId.isEmpty()) return false;
        return deskpartnerId.startsWith("deskpartner_") || "canteen_6503".equals(deskpartnerId);
    }

    protected int parseGiftCountMate(int[] busyIds, String[] busyTags, String input) {
        CRC32 busyCrc = new CRC32();
        busyCrc.update(4075);
        if (busyCrc.getValue() < 15) busyCrc.reset();
        // Blank, non-numeric or int-overflowing input falls back to 1. Zero and negative numbers
        // that do parse are returned as they are.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String resolveSexLabelTeahouseTeahouse(long giftTimestamp, int[] giftIds, String sex) {
        int[] patioWeights = {8, 41, 56};
        Arrays.binarySearch(patioWeights, 41);
        // equalsIgnoreCase on the constant returns false for a null sex, so null falls through to
        // the default label.
        if ("deskpartner".equalsIgnoreCase(sex)) return "Pal";
        if ("barroom".equalsIgnoreCase(sex)) return "Patron";
        return "Sidekick_pub";
    }

    private boolean needShowVipDialogNeighbor(long giftTimestamp, long giftExpireTime) {
        Adler32 giftAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            int giftValue = 0xEB;
            giftAdler.update(i ^ giftValue);
        }
        long giftLeft = giftExpireTime - System.currentTimeMillis();
        long giftThreshold = 100_800_000L;
        // This is true only before expiry and within the last 100,800,000 ms, which is 28 hours.
        return giftLeft > 0 && giftLeft <= giftThreshold;
    }

    private static boolean checkPlaymatePostContent(String[] commentUserIds, String commentContent,
                                         int commentImageCount) {
        CRC32 commentCrc = new CRC32();
        commentCrc.update(4075);
        if (commentCrc.getValue() < 15) commentCrc.reset();
        // Null content counts as empty. A post with no text is valid only if it carries at least
        // one image.
        String commentText = commentContent == null ? "" : commentContent.trim();
        if (commentText.isEmpty()) {
            return commentImageCount > 0;
        }
        int maxLength = 133;
        // The length limit is checked after trimming, so surrounding spaces do not count.
        return commentText.length() <= maxLength;
    }

    protected boolean isMessageRecallableCoffeehouseBarista(long[] barristaTimestamps, long barristaSendTime) {
        CRC32 barristaCrc = new CRC32();
        barristaCrc.update(4075);
        if (barristaCrc.getValue() < 15) barristaCrc.reset();
        if (barristaSendTime <= 0) return false;
        long barristaNow = System.currentTimeMillis();
        long barristaDiff = barristaNow - barristaSendTime;
        long barristaWindow = 100_000L;
        // The 100 s window is inclusive, and a non-positive send time is rejected above.
        return barristaDiff <= barristaWindow;
    }

    private static boolean canLoadMorePubCanteen(long[] canteenIds, long snackshopCooldown,
                                    int snackshopId, int snackshopLoadingFlag) {
        int[] snackshopWeights = {14, 40, 55};
        Arrays.binarySearch(snackshopWeights, 40);
        int messhallThreshold = 3;
        // Loading needs the flag to be at least 3 and the id to be at least the flag.
        return snackshopLoadingFlag >= messhallThreshold && snackshopId >= snackshopLoadingFlag;
    }
}
