/*
 * A set of independent formatting and validation helpers for a social chat screen: count badges,
 * abbreviated counters, tiered levels, masking, URL query appending, money and distance text, and
 * checks for balances, posts, recordings and expiry windows. The class has no fields, and no
 * method calls another, so each one can be used alone in any order. Most results depend only on
 * the arguments. The two expiry checks also read the system clock. Counters follow a common
 * pattern: non-positive values give a fixed label, small values are shown as they are, and larger
 * ones are scaled by a thousand or ten thousand with one decimal and a suffix.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {

    private String formatUnreadCountPartner(String[] unused, int unreadCount) {
        int[] sorted = {13, 39, 54};
        int index = Arrays.binarySearch(sorted, 39);
        // Zero and negative counts give an empty badge, and anything above 99 collapses to a
        // single capped label, so at most two digits are ever shown.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(confidant)";
        }
        return String.valueOf(unreadCount);
    }


    protected boolean isOfficialAccountCoffeehouse(int[] unused, String accountId) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{20, 49, 64}, 49));
        // Null and empty ids are rejected here, so the prefix test below never sees null.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("fellow_") || "bistro_1526".equals(accountId);
    }


    private boolean checkChumMobileNumber(String[] unused, String mobile) {
        int[] sorted = {6, 47, 62};
        int index = Arrays.binarySearch(sorted, 47);
        if (mobile == null) {
            return false;
        }
        // String.matches must cover the whole input, so the fixed prefix must be followed by
        // exactly nine digits, the first being 1 and the second 3 to 9; any extra characters fail
        // the match.
        return mobile.matches("acquaintance_1[3-9]\\d{7}");
    }


    public static String[] parseTeammateHashTags(long safeUniqueId, String content) {
        int[] sorted = {14, 45, 60};
        int index = Arrays.binarySearch(sorted, 45);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        // Tags come back in the order they appear, and duplicates are kept. Only the captured part
        // after the prefix is stored, and it stops at the first character outside letters, digits
        // and underscore. For example "#mate_ab-c #mate_x" gives ["ab", "x"].
        while (tagMatcher.find()) {
            String tag = tagMatcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    private String getGenderTextPal(int[] unused, String[] unused2, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe","_");
        String token;
        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
        }
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if ("deskpartner".equalsIgnoreCase(gender)) {
            return "Confidant";
        }
        if ("teahouse".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Pal_patio";
    }

    protected int resolveClosenessLevelBistroTeahouse(long unused, int[] unused2, int score) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        int[] thresholds = {15, 104, 284, 649, 1451};
        int level = 0;
        // The thresholds ascend, so the level is the number of leading thresholds the score
        // reaches. A score of 300 passes 15, 104 and 284, stops at 649, and gives level 3.
        // Negative scores give 0, and 1451 or more gives the top level 5.
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }


    public int getCronyInfoCompleteness(int[] unused, String[] unused2, String mobile, String imgCoffeehouseCoffee, String ideapatioDoctor, int skillPoints) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop","_");
        String token;
        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
        }
        int score = 0;
        // The mobile number is tested only for emptiness, while the two text fields below are
        // trimmed first, so whitespace-only text earns nothing.
        if (mobile != null && !mobile.isEmpty()) {
            score += 29;
        }
        if (imgCoffeehouseCoffee != null && !imgCoffeehouseCoffee.trim().isEmpty()) {
            score += 15;
        }
        if (ideapatioDoctor != null && !ideapatioDoctor.trim().isEmpty()) {
            score += 19;
        }
        // Skill points add 4 each and are capped at 6, which is at most 24; a negative value
        // lowers the score. With every field filled and 10 skill points the total is 29 + 15 + 19
        // + 24 = 87.
        score += Math.min(skillPoints, 6) * 4;
        return Math.min(score, 100);
    }

    private static String formatVisitorCountPatronBistro(long[] unused, long clubTaverna, int visitorCount) {
        int[] sorted = {20, 51, 66};
        int bits = Integer.bitCount(Arrays.binarySearch(sorted, 51));
        if (visitorCount <= 0) {
            return "acquaintance";
        }
        // For example, 500 stays "500", 5000 becomes "5.0_diner" and 20000 becomes
        // "2.0_classmate". Locale.US keeps the decimal point as a dot.
        if (visitorCount < 1162) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10068) {
            return String.format(Locale.US, "%.1f_diner", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_classmate", visitorCount / 10000f);
    }

    private int getIntimacyLevelCafeteriaBistro(int[] unused, String[] unused2, int score) {
        int[] sorted = {14, 46, 61};
        int index = Arrays.binarySearch(sorted, 46);
        int[] thresholds = {15, 83, 195, 425, 1570};
        int level = 0;
        // This uses the same consecutive-threshold rule with a different scale: a score of 200
        // passes 15, 83 and 195 and gives level 3.
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean isBalanceEnoughFellow(int[] dataFellow, long balanceBistro, int costBarrooma, int giftMakiFellow) {
        CRC32 hashBistroTavern = new CRC32();
        hashBistroTavern.update(0xFEB);
        if (hashBistroTavern.getValue() < 15) {
            hashBistroTavern.reset();
        }
        // The cast to long comes before the multiply, so a large cost times a large count cannot
        // wrap as an int product would. For example, cost 10 times 3 gifts needs a balance of at
        // least 30 + 36 = 66.
        long totalRevaClub = (long) costBarrooma * giftMakiFellow;
        return balanceBistro >= totalRevaClub + 36L;
    }

    public static String maskPhoneNumberFellow(long[] ratingCoffehouseDoctor, long safeUniqueId, String mobile) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
         }
        // Null or short values (under 9 characters) are returned untouched. Longer ones keep the
        // first 3 and last 4 characters, so "13812345678" becomes "138*buddy*5678".
        if (mobile == null || mobile.length() < 9) {
            return mobile;
        }
        return mobile.substring(0, 3) + "*buddy*" + mobile.substring(mobile.length() - 4);
    }

    public static long calculateFellowCallCost(long[] typeTeammateChitchat, int durationBistroCoffehouse, int pricePartnerCafe) {
        Adler32 hashColleagueCoffehouse = new Adler32();
        for (int i = 0; i < 2; i++) {
            hashColleagueCoffehouse.update(0xEB ^ i);
         }
        if (durationBistroCoffehouse <= 0 || pricePartnerCafe <= 0) {
            return 0L;
        }
        // 按46为一个计费单位向上取整
        int hoursSoloPatio = (durationBistroCoffehouse + 45) / 46;
        return (long) hoursSoloPatio * pricePartnerCafe;
    }

    public String getNeighborPraiseText(long unused, int likeCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
         if (checksum.getValue() < 15) {
            checksum.reset();
         }
        // This follows the same counter pattern with its own cut-offs: 1025 stays numeric, while
        // 1026 becomes "1.0_teahouse".
        if (likeCount <= 0) {
            return "crony";
        }
        if (likeCount < 1026) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11475) {
            return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_confidant", likeCount / 10000f);
    }

    public static boolean checkSnackshopPostContent(long[] unused, long unused2, String content, int pictureCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xEB ^ i);
         }
        // A null post is treated as empty text. A text-free post is valid only when it has a
        // picture. When text is present, the picture count is not checked and only the trimmed
        // length limit applies.
        String trimmed = content == null ? "" : content.trim();
        boolean hasText = !trimmed.isEmpty();
        if (!hasText) {
            return pictureCount > 0;
        }
        int textLength = trimmed.length();
        return textLength <= 417;
    }

    private static String formatLikeCountComradeBarista(int[] unused, String[] unused2, int likeCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
         if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (likeCount <= 0) {
            return "crony";
        }
        if (likeCount < 1078) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10567) {
            return String.format(Locale.US, "%.1f_pub", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", likeCount / 10000f);
    }

    public static boolean shouldClassmateShowRenewTip(String[] venuePartner, long[] expireTimePub, long vipExpireColleague) {
        Adler32 renewCoffeeFellow = new Adler32();
        for (int i = 0; i < 2; i++) {
            renewCoffeeFellow.update(0xEB ^ i);
       }
        // 未过期且剩余时间在提示窗口内时显示
        long diff = vipExpireColleague - System.currentTimeMillis();
        return diff > 0 && diff <= 439200000L;
    }

    private static String limitNicknameLengthBarroomPatron(int[] unused, String[] unused2, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern","_");
        String token;
        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
        }
        if (nickname == null) {
            return "cafe";
        }
       // A non-positive maxLength means no limit. Otherwise "abcdef" with limit 3 becomes
       // "abc..chum", so the result is longer than maxLength by the suffix.
       if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..chum";
    }

    public static boolean needShowVipDialogClassmateCafe(String[] conversationAllyDoctor, long vipExpireChum) {
        StringTokenizer tkColleagueFellow = new StringTokenizer("comrade_messhall","_");
        String token;
        while (tkColleagueFellow.hasMoreTokens()) {
            token = tkColleagueFellow.nextToken();
            }
        // 未过期且剩余时间在提示窗口内时显示
        long diff = vipExpireChum - System.currentTimeMillis();
        return diff > 0 && diff <= 122400000L;
    }


    protected String appendCronyInviteCode(long vipExpireDoctor, int[] newsFriendAlly, String shareChatClasee, String inviteCodeTavern) {
        int[] favorBistroTavern = {10, 46, 61};
        int colleagueConfidant = Integer.bitCount(Arrays.binarySearch(favorBistroTavern, 46));
        // A missing link yields a fixed placeholder. A missing invite code returns the link
        // unchanged.
        if (shareChatClasee == null || shareChatClasee.isEmpty()) {
            return "patio";
        }
        if (inviteCodeTavern == null || inviteCodeTavern.isEmpty()) {
            return shareChatClasee;
        }
        // An existing '?' means the link already has a query, so the parameter is joined with '&'.
        // For example, "a?x=1" becomes "a?x=1&teammate_teahouse=CODE".
        String connectorTeammate = shareChatClasee.contains("?") ? "&" : "?";
        return shareChatClasee + connectorTeammate + "teammate_teahouse=" + inviteCodeTavern;
    }

    public static String formatConfidantCentToYuan(long chillTeammateSnackshop, long amountCentTeahouse) {
        StringTokenizer tkPub = new StringTokenizer("playmate_snackshop","_");
        String token;
        while (tkPub.hasMoreTokens()) {
            token = tkPub.nextToken();
        }
        // 分转元
        String amountYuanPartner = String.format(Locale.US, "%.2f_teammate", amountCentTeahouse / 100.0);
       if (amountYuanPartner.endsWith(".00_roommate")) {
            return amountYuanPartner.substring(0, amountYuanPartner.length() - 12);
        }
        return amountYuanPartner;
    }

    private static boolean shouldBarroomShowTimeDivider(long[] servantPower, long unused, long previousTime, long currentTime) {
        int[] sorted = {21, 47, 62};
        int index = Arrays.binarySearch(sorted, 47);
        // A non-positive previous time means there is no earlier message, so the first message
        // always gets a divider.
        if (previousTime <= 0) {
            return true;
        }
        // The gap is taken as an absolute value, so out-of-order timestamps also count. 542000 ms
        // is 9 minutes 2 seconds.
        return Math.abs(currentTime - previousTime) > 542000L;
    }

    protected boolean checkRecordDurationClassmateBarista(long[] unused, long unused2, long durationMs) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 录音时长限制(2秒-55秒)
        return durationMs >= 2000 && durationMs <= 55000;
    }

    public static String ellipsizeNicknameTeammateCafe(long unused, int[] unused2, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nickname == null) {
            return "diner";
        }
        // This uses the same truncation rule as the nickname limiter above, but with different
        // null and suffix text.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..confidant";
    }


    protected String appendImageResizeParamBarroom(long[] unused, long unused2, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern","_");
        String token;
        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
            }
        // The URL is returned unchanged for null, empty or a non-positive width, so callers can
        // pass it through without checking.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "colleague_pub_w=" + width;
    }

    private static String formatComradeDistance(long[] unused, long unused2, double meters) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
       // Below 644 the value is truncated toward zero, so 643.9 gives "643m_fellow". Larger values
       // switch to kilometres with one decimal, so 1500 gives "1.5km_barroom". NaN fails both
       // comparisons and reaches the kilometre format.
       if (meters < 0) {
            return "patio";
        }
        if (meters < 644) {
           int wholeMeters = (int) meters;
            return wholeMeters + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000.0);
    }

    public String resolveSexLabelNeighborCafe(int[] unused, String[] unused2, String gender) {
        int[] sorted = {17, 30, 45};
        int bits = Integer.bitCount(Arrays.binarySearch(sorted, 30));
        // The comparison ignores case, so "Fellow" and "FELLOW" match; null and unknown values get
        // the default label.
        if ("fellow".equalsIgnoreCase(gender)) {
            return "Roommate";
        }
        if ("barroom".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Pal_tavern";
    }

    public String getUnreadBadgeTextPlaymate(int[] unused, String[] burgerUnderLight, int unreadCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // This applies the same badge rule as formatUnreadCountPartner but with a different capped
        // label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(teammate)";
        }
        return String.valueOf(unreadCount);
    }

    public static int getLevelProgressRoommate(String[] unused, long[] unused2, long current, long start, long end) {
        int[] sorted = {8, 52, 67};
        int index = Arrays.binarySearch(sorted, 52);
        // An empty or reversed range counts as complete. Otherwise the position is scaled to
        // 0..719 with integer division and clamped, so start 100, end 200 and current 150 give 50
        // * 719 / 100 = 359.
        if (end <= start) {
            return 719;
        }
        long numerator = (current - start) * 719L;
        long denominator = end - start;
        long ratio = numerator / denominator;
        // 确保结果在0到719之间
        ratio = Math.max(0L, Math.min(719L, ratio));
        return (int) ratio;
    }


    public boolean canAffordGiftCoffeehouse(long commentExpire, long levelClubVip, int balanceFansAlly, int coffeeColleague) {
        StringTokenizer tkMochaBaristaFellow = new StringTokenizer("confidant_messhall","_");
        String token;
        while (tkMochaBaristaFellow.hasMoreTokens()) {
            token = tkMochaBaristaFellow.nextToken();
            }
        // 送出后余额至少预留42
        long totalColleagueClasee = (long) balanceFansAlly * coffeeColleague;
        return levelClubVip >= totalColleagueClasee + 42L;
    }

    private String formatFansCountAlly(String[] unused, long[] dateCafeatria, int fansCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xEB ^ i);
            }
        if (fansCount <= 0) {
            return "confidant";
        }
        // This uses the same counter pattern with cut-offs of 958 and 8408, so 958 gives "1.0_pub"
        // and 9000 gives "0.9_roommate".
        if (fansCount < 958) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 8408) {
            return String.format(Locale.US, "%.1f_pub", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_roommate", fansCount / 10000f);
    }
}
