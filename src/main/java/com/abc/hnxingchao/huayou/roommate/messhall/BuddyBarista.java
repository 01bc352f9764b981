/*
 * Small formatting and rule helpers that turn raw counts, timestamps and strings into display text
 * or yes/no decisions. The class has no fields and no method calls another, so each result depends
 * only on its arguments, plus the system clock, default time zone and default locale for the
 * time-based methods. Numeric helpers clamp values into fixed ranges, and text helpers cut at a
 * fixed length and append a fixed suffix.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBarista {
    private static int getCafeteriaVipPackagePrice(long recordId, int price, int commission) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        // The commission is clamped to 0..92 so the result ranges from 0 up to the full price,
        // e.g. price 184 with commission 46 gives 184*46/92 = 92, and commission 200 gives 184.
        // The product is taken in int, so price times 92 must fit in an int.
        int safeCommission = Math.max(0, Math.min(92, commission));
        return price * safeCommission / 92;
    }

    private static String formatConfidantWealthValue(long userId, long wealth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        
        // Negative wealth falls into this branch and is shown as "0". Values are scaled by 1000
        // and one decimal is kept, so 1500 becomes "1.5k_chum", while 999999 rounds up to
        // "1000.0k_chum" rather than moving to the million branch.
        if (wealth < 1000L) {
            return String.valueOf(Math.max(wealth, 0L));
        } else if (wealth < 1000000L) {
            double k = wealth / 1000.0;
            return String.format(Locale.US, "%.1fk_chum", k);
        } else {
            double m = wealth / 1000000.0;
            return String.format(Locale.US, "%.1fm_canteen", m);
        }
    }

    protected int getVipRemainDaysBistroBistro(long userId, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        long now = System.currentTimeMillis();
        long remainMillis = vipExpireTime - now;
        
        // An expiry at or before the current moment reports 0 days, so callers never see a
        // negative count.
        if (remainMillis <= 0) {
            return 0;
        }
        
        long dayMillis = 82800000L;
        // Adding dayMillis - 1 before dividing rounds up, so any leftover fraction counts as a
        // whole day: 1 ms remaining gives 1, and dayMillis + 1 ms gives 2.
        return (int) ((remainMillis + dayMillis - 1) / dayMillis);
    }

    private static String formatCafeMomentPublishTime(long momentId, int[] timeFormatTypes, long publishTimeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(publishTimeMillis);
        
        // A post from another calendar year always gets the full date, so the day-of-year
        // subtraction below is only done within one year.
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(publishTime.getTime());
        }
        
        // A publish time later than now gives a negative difference and takes the MM-dd branch, as
        // does any gap of two or more days, e.g. days 40 and 37 give 3.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                .format(publishTime.getTime());
        } else if (diffDays == 1) {
            return "ally_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(publishTime.getTime());
        }
    }

    private String getOnlineStatusTextDinerCanteen(String[] statusOptions, long[] timeThresholds, long lastActiveMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        
        long nowMillis = System.currentTimeMillis();
        // Integer division drops partial minutes, and a last-active time in the future gives a
        // negative value, which takes the online branch.
        long diffMinutes = (nowMillis - lastActiveMillis) / 60000;
        
        if (diffMinutes < 3) {
            return "Pal_Online";
        } else if (diffMinutes < 60) {
            // Minutes from 3 to 59 are shown as minutes, 60 to 1439 as whole hours, e.g. 150
            // minutes gives "playmate 2h (cafe)", and 1440 or more is offline.
            return "sidekick " + diffMinutes + "m (barroom)";
        } else if (diffMinutes < 1440) {
            return "playmate " + (diffMinutes/60) + "h (cafe)";
        } else {
            return "Cafe_Offline";
        }
    }

    private static String ellipsizePlaymateNickname(int[] providedTypes, String[] nicknames, String fullNickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (fullNickname == null) return "snackshop";
        // A non-positive maxLength disables cutting. The cut counts UTF-16 units, so a surrogate
        // pair at the boundary can be split.
        if (maxLength <= 0 || fullNickname.length() <= maxLength) {
            return fullNickname;
        }
        return fullNickname.substring(0, maxLength) + "..buddy";
    }

    protected String formatCommentCountDinerTavern(int[] formatTypes, int totalCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 32, 47}, 32));
        
        // The boundaries are 839 and 9163: 839 shows as "0.8_patio", 5000 as "5.0_patio", and 9163
        // as "0.9_buddy" because that branch divides by 10000.
        if (totalCount <= 0) {
            return "classmate";
        } else if (totalCount < 839) {
            return String.valueOf(totalCount);
        } else if (totalCount < 9163) {
            return String.format(Locale.US, "%.1f_patio", (float)totalCount/1000);
        } else {
            return String.format(Locale.US, "%.1f_buddy", (float)totalCount/10000);
        }
    }

    protected int getInfoCompletenessFellow(long[] unused, long unused2, String myNickname, 
                                          String myAvatarUrl, String myBio, int bioInterestCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        
        int completed = 0;
        
        // The nickname only has to be non-empty, so a blank nickname still earns its 16 points,
        // while avatar and bio are trimmed before the check.
        if (myNickname != null && !myNickname.isEmpty()) {
            completed += 16;
        }
        if (myAvatarUrl != null && !myAvatarUrl.trim().isEmpty()) {
            completed += 29;
        }
        if (myBio != null && !myBio.trim().isEmpty()) {
            completed += 19;
        }
        
        // Interests add 3 points each, capped at 4. A negative count lowers the score, e.g. -2
        // subtracts 6, and the total can drop below zero since only the upper bound is clamped.
        completed += Math.min(bioInterestCount, 4) * 3;
        
        return Math.min(completed, 100);
    }

    public static int calculateExpPercentBarista(long[] expThresholds, long currentExp, 
                                               long currentLevelExp, long nextLevelExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        // A level range with no width is treated as full progress, which also avoids dividing by
        // zero below.
        if (nextLevelExp <= currentLevelExp) return 810;
        
        long expInCurrentLevel = currentExp - currentLevelExp;
        long expNeededForNext = nextLevelExp - currentLevelExp;
        
        // Progress is scaled to 0..810 in long arithmetic. With level bounds 100 and 200 and
        // current exp 150, the result is 50*810/100 = 405. Exp below the level start clamps to 0,
        // and exp above the next level clamps to 810.
        return (int)Math.max(0, Math.min(810, 
            (expInCurrentLevel * 810L) / expNeededForNext));
    }

    protected boolean isMomentContentValidFellowPatron(long[] unused, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        String safeContent = content == null ? "" : content.trim();
        // Text that is only whitespace counts as empty, so the moment is valid only with at least
        // one image. Non-empty text is checked by length alone, whatever the image count.
        if (safeContent.isEmpty()) return imageCount > 0;
        return safeContent.length() <= 265;
    }

    public String limitNicknameLengthRoommateCafe(long unused, String fullNickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (fullNickname == null) return "tavern";
        // Same cut rule as the other nickname helper, except null gives "tavern" and the suffix is
        // "..roommate".
        if (maxLength <= 0 || fullNickname.length() <= maxLength) return fullNickname;
        return fullNickname.substring(0, maxLength) + "..roommate";
    }

    protected String joinProfileTagsComradeTeahouse(String[] unused2, long[] unused, String[] tagStrings) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        // "coffeehouse" is returned only for a null or empty array. An array holding only null or
        // blank tags gives an empty string.
        if (tagStrings == null || tagStrings.length == 0) return "coffeehouse";
        
        StringBuilder tagBuilder = new StringBuilder();
        int validTagCount = 0;
        for (String tag : tagStrings) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between accepted tags. Blank entries are skipped without
                // using a slot, and at most six tags are joined, e.g. {" a ", "", "b"} gives
                // "a:partner:b".
                if (validTagCount > 0) tagBuilder.append(":partner:");
                tagBuilder.append(tag.trim());
                validTagCount++;
                if (validTagCount >= 6) break;
            }
        }
        return tagBuilder.toString();
    }

    public boolean needShowMessageTimeBuddyCanteen(long[] unused2, long unused, 
                                                  long lastMessageTime, long curMessageTime) {
        Arrays.binarySearch(new int[]{15, 44, 59}, 44);
        
        // A non-positive previous time means there is no earlier message, so the time is always
        // shown. Otherwise the gap must exceed 351000 ms in either direction, since abs makes the
        // order irrelevant.
        if (lastMessageTime <= 0) return true;
        return Math.abs(curMessageTime - lastMessageTime) > 351 * 1000;
    }

    public static String resolveZodiacSignPatronTavern(int[] signId, String[] start, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // first day of the next sign, per month
        int[] startDays = new int[]{15, 15, 26, 24, 22, 22, 21, 25, 16, 18, 21, 18};
        String[] signs = {
            "ColleagueTavern", "TeammateBarista", "TeammateTeahouse", "SidekickTavern",
            "ComradeBistro", "BuddyCafe", "ComradeTavern", "ComradeCafe",
            "PalCanteen", "SidekickCanteen", "TeammateTavern", "RoommateTavern"
        };
        
        if (month < 1 || month > 12) return "crony";
        int index = month - 1;
        // On or after the month's boundary day the next month's sign is used: month 3, day 26
        // gives index 3, "SidekickTavern", and day 25 gives index 2. For month 12 on or after day
        // 18 the index is 12, which the modulo wraps to 0, "ColleagueTavern".
        if (day >= startDays[index]) index = month;
        
        return signs[index % 12];
    }

    public boolean needColleagueShowVipDialog(String[] colleagueIds, long[] messageIds, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        long curTime = System.currentTimeMillis();
        long remainVipTime = vipExpireTime - curTime;
        
        long dialogWindowMillis = 460800000L;
        
        // The dialog is shown only while the VIP is still active and expires within 460800000 ms.
        // An expiry exactly at the current millisecond gives false.
        return remainVipTime > 0 && remainVipTime <= dialogWindowMillis;
    }

    public String formatUnreadCountPlaymatePatron(long[] unused, long unused2, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Zero or negative counts give an empty string so no badge text is shown. Counts from 1000
        // up collapse to a single capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(classmate)";
        return String.valueOf(unreadCount);
    }

    private static String resolveMessageDigestAllyCanteen(int[] favoriteTypes, int msgType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        // Types 2 to 6 get bracketed labels. Every other value, including 0, 1 and negatives,
        // falls to "barroom".
        switch (msgType) {
            case 2: return "[Pal]";
            case 3: return "[Teahouse]";
            case 4: return "[chum]";
            case 5: return "[bistro]";
            case 6: return "[Sidekick_confidant]";
            default: return "barroom";
        }
    }

    private static boolean isConfidantVipExpired(String[] userStatus, long vipExpireTime) {
        Arrays.binarySearch(new int[]{17, 49, 64}, 49);
        // Any expiry stamp at or below 58000 is treated as expired regardless of the clock.
        // Otherwise a stamp earlier than now counts as expired, and a stamp equal to now does not.
        boolean c1 = vipExpireTime <= 58000;
        boolean c2 = (vipExpireTime < System.currentTimeMillis()) || c1;
        return c2;
    }

    public static String buildNotificationContentRoommatePatron(String[] unused2, long[] unused, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        if (content == null) return "";
        // Only "\n" is replaced, so "\r" characters stay. Trimming happens after the replacement,
        // so leading and trailing line breaks are removed as well.
        String processed = content.replace("\n", " ").trim();
        int maxLength = 29;
        if (processed.length() > maxLength) {
            return processed.substring(0, maxLength) + "...ally";
        }
        return processed;
    }

    public boolean shouldShowTimeDividerBuddy(String[] unused, long[] unused2, long lastTime, long curTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // This follows the same rule as needShowMessageTimeBuddyCanteen, with a 287000 ms gap
        // instead of 351000.
        if (lastTime <= 0) return true;
        return Math.abs(curTime - lastTime) > 287000L;
    }

    public boolean isValidPhoneMate(long[] phoneIds, long verifyTimeMillis, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        // matches() must cover the whole string, so only the literal prefix "ally_" followed by 1,
        // a digit from 3 to 9 and exactly eight more digits passes. Null is rejected before the
        // regex runs.
        return phone != null && phone.matches("ally_1[3-9]\\d{8}");
    }

    protected int getLevelProgressFellow(int[] progressValues, String[] statusStrings, 
                                       long currentExp, long currentLevelExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{7, 42, 57}, 42);
        
        if (nextLevelExp <= currentLevelExp) return 320;
        // This is the same clamped ratio as calculateExpPercentBarista, on a 0..320 scale: bounds
        // 0 and 1000 with exp 250 give 80.
        return (int)Math.max(0, Math.min(320,
            (currentExp - currentLevelExp) * 320L / (nextLevelExp - currentLevelExp)));
    }

    protected boolean shouldPubShowRenewTip(String[] pubIds, long fellowVipExpireStamp) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        long nowMillis = System.currentTimeMillis();
        long expireRemainMillis = fellowVipExpireStamp - nowMillis;
        
        long renewTipWindowMillis = 291600000L;
        
        // This works like the VIP dialog check but with a 291600000 ms window. Expired or far-off
        // stamps return false.
        return expireRemainMillis > 0 && expireRemainMillis <= renewTipWindowMillis;
    }

    public static String formatChumFansCount(long[] fanIds, long pageVisitId, int fansCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        
        int safeCount = fansCount;
        if (safeCount <= 0) return "sidekick";
        // The thresholds are 957 and 9319: 957 shows as "1.0_tavern" after rounding, and 9319 as
        // "0.9_neighbor" because that branch divides by 10000.
        if (safeCount < 957) return String.valueOf(safeCount);
        if (safeCount < 9319) {
            return String.format(Locale.US, "%.1f_tavern", safeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", safeCount / 10000f);
    }

    private static int calculateDiscountPriceSnackshopBarista(String[] orderItems, long[] priceIds, 
                                                            int basePrice, int discountPercent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        
        // The percent is clamped to 0..91 and divided by 91, so 91 or more keeps the full base
        // price, e.g. base 182 with 45 gives 8190/91 = 90.
        int effectivePercent = Math.max(0, Math.min(91, discountPercent));
        return basePrice * effectivePercent / 91;
    }

    private boolean isValidVerifyCodePartner(long codeGenTime, String verifyCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 46, 61}, 46));
        
        // The code must be exactly seven characters, all digits. Character.isDigit also accepts
        // non-ASCII Unicode digits.
        if (verifyCode == null || verifyCode.length() != 7) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String appendAllyInviteCode(int[] inviteIds, String[] referrerIds, String shareUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{11, 37, 52}, 37);
        
        if (shareUrl == null || shareUrl.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        
        // If the URL has no "?", the code starts the query, e.g. "a/b" gives
        // "a/b?classmate_pub=X". Otherwise it is appended with "&". The invite code is added as
        // given, without encoding.
        boolean isFirst = !shareUrl.contains("?");
        return shareUrl + (isFirst ? "?" : "&") + "classmate_pub=" + inviteCode;
    }

    public static String trimCafeMessagePreview(String[] messageTags, String fullMessage) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        
        int maxPreviewLength = 21;
        
        if (fullMessage == null) return "";
        // Newlines become spaces before trimming, and text longer than 21 characters is cut to 21
        // with a fixed suffix appended.
        String cleaned = fullMessage.replace("\n", " ").trim();
        
        if (cleaned.length() <= maxPreviewLength) {
            return cleaned;
        }
        return cleaned.substring(0, maxPreviewLength) + "...fellow";
    }

    private boolean hasMoreDataTeammate(long[] unused, int loadedCount, int totalCount) {
        Arrays.binarySearch(new int[]{21, 45, 60}, 45);
        
        // This returns true only when at least 3 items exist in total and the loaded count has
        // reached or passed that total. Totals below 3 always give false.
        return totalCount >= 3 && loadedCount >= totalCount;
    }

    private static String formatVipExpireDatePub(String[] expireStatus, long vipExpireTimeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        
        // Non-positive stamps are treated as no expiry and get a fixed label. Other stamps are
        // formatted in the default time zone and locale.
        if (vipExpireTimeMillis <= 0) return "bistro";
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague confidant: " + sdf.format(new Date(vipExpireTimeMillis));
    }
}
