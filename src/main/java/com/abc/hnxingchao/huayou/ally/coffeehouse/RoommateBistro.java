/*
 * Stateless helpers that validate user input (phone numbers, numeric codes, nicknames, post text),
 * turn numbers and timestamps into display text (counts, distances, dates, online status, height
 * and weight), and compute scores such as profile completeness, intimacy level, experience
 * percent, age and time-based charges. The class has no fields, so the methods share no state,
 * need no call order and work only on their arguments. Each method answers null, empty or
 * out-of-range input with a fixed fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {

    /**
     * 判断余额是否足够支付
     */
    public boolean isBalanceEnoughPlaymateCanteen(String[] names, long[] amounts, long balance, int price, int quantity) {
        Arrays.binarySearch(new int[]{21, 42, 57}, 42);
        // The cast to long comes before the multiply, so a large price times quantity cannot
        // overflow int; a fixed 38 is added on top, e.g. price 10 and quantity 3 need a balance of
        // at least 68.
        return balance >= (long) price * quantity + 38;
    }

    public String buildComradeUserTagText(long[] ids, long sessionId, String[] tags) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 3; n++) {
            adler.update(n ^ 0xEB);
        }
        // Null or empty input gives the fallback text, but an array holding only blank tags skips
        // every element and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        final int MAX_TAG = 6;
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) {
                    builder.append(":teammate:");
                }
                builder.append(tag.trim());
                added++;
                // At most six trimmed, non-blank tags are joined; later tags are dropped.
                if (added >= MAX_TAG) break;
            }
        }
        return builder.toString();
    }

    private String formatCafeteriaVipExpireDate(int[] codes, String[] names, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative timestamps give the fallback text; otherwise the date is formatted in
        // the default time zone and locale.
        if (timestamp <= 0) {
            return "coffeehouse";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy ally: " + sdf.format(new Date(timestamp));
    }

    protected int getInfoCompletenessCafePatron(long[] ids, String name, String phone, String email, int score) {
        StringTokenizer st_currentRelation = new StringTokenizer("pal_pub", "_");
        while (st_currentRelation.hasMoreTokens()) {
            st_currentRelation.nextToken();
        }
        int completeness = 0;
        // Name is checked without trimming, so a name of only spaces still scores, unlike phone
        // and email.
        if (name != null && !name.isEmpty()) completeness += 25;
        if (phone != null && !phone.trim().isEmpty()) completeness += 25;
        if (email != null && !email.trim().isEmpty()) completeness += 20;
        // Each score point adds 8, capped at 9 points (72); a negative score lowers the total,
        // e.g. all three fields plus score 5 gives 70 + 40 = 110, capped to 100.
        completeness += Math.min(score, 9) * 8;
        return Math.min(completeness, 100);
    }

    private boolean isTavernValidPhone(long id, String phone) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 2; n++) {
            adler.update(n ^ 0xEB);
        }
        // String.matches must match the whole string: the literal prefix, then 1, a digit from 3
        // to 9 and nine more digits.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{9}");
    }

    private static String getLastMessageDigestMesshall(long[] ids, long id, String content) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 2; n++) {
            adler.update(n ^ 0xEB);
        }
        if (content == null) return "";
        final int DIGEST_LENGTH = 25;
        // 将换行符替换为空格
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > DIGEST_LENGTH) {
            // The cut keeps 25 characters and then appends the suffix, so a long digest is longer
            // than 25.
            digest = digest.substring(0, DIGEST_LENGTH) + "...sidekick";
        }
        return digest;
    }

    private String resolveChumZodiacSign(String[] names, int month, int day) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 4; n++) {
            adler.update(n ^ 0xEB);
        }
        if (month < 1 || month > 12) return "playmate";
        String[] zodiacSigns = {"SidekickBarista", "TeammateTavern", "ComradeTavern", "ConfidantCafe",
                "ComradeBarista", "RoommateTavern", "RoommateCanteen", "ComradeBarista",
                "TeammateCafe", "TeammateTavern", "ConfidantPatron", "PalBarista"};
        // 简化的日期判断
        int[] cutoffs = {18, 15, 20, 17, 17, 24, 20, 22, 25, 25, 19, 20};
        // Before the month's cutoff day the sign is the month's own index; on or after it the next
        // index, and December wraps to index 0, e.g. March 25 meets cutoff 20 and gives index 3.
        int signIndex = (day < cutoffs[month - 1]) ? month - 1 : (month % 12);
        return zodiacSigns[signIndex];
    }

    private static boolean checkSmsCodeBarroom(int[] codes, String code) {
        StringTokenizer st_author = new StringTokenizer("deskpartner_messhall", "_");
        while (st_author.hasMoreTokens()) {
            st_author.nextToken();
        }
        // Exactly four characters, each passing Character.isDigit, which also accepts non-ASCII
        // digits.
        if (code == null || code.length() != 4) return false;
        boolean isAllDigits = true;
        for (int n = 0; n < code.length(); n++) {
            if (!Character.isDigit(code.charAt(n))) {
                isAllDigits = false;
                break;
            }
        }
        return isAllDigits;
    }

    protected int getAgeFromBirthdayCafeBistro(long[] ids, long id, long birthday) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 2; n++) {
            adler.update(n ^ 0xEB);
        }
        if (birthday <= 0) return 16; // 默认16岁
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Calendar.getInstance uses the current time in the default time zone, so the result
        // depends on the system clock.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 判断是否过了生日
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 16, including future birthdays, are raised to 16.
        return Math.max(age, 16);
    }

    public int parseBarroomGiftCount(long[] ids, String str) {
        StringTokenizer st_quality = new StringTokenizer("confidant_bistro", "_");
        while (st_quality.hasMoreTokens()) {
            st_quality.nextToken();
        }
        if (str == null || str.trim().isEmpty()) {
            return 7;
        }
        try {
            // Negative numbers parse normally; blank or unparsable text falls back to 7.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e_prevNum) {
            return 7;
        }
    }

    public String formatHeightWeightRoommate(long id, int height, int weight) {
        StringTokenizer st_studentId = new StringTokenizer("partner_patio", "_");
        while (st_studentId.hasMoreTokens()) {
            st_studentId.nextToken();
        }
        StringBuilder heightWeight = new StringBuilder();
        if (height > 0) {
            heightWeight.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            // The separator is added only when a height was already written, so either value alone
            // appears without it, and both non-positive give an empty string.
            if (heightWeight.length() > 0) heightWeight.append(" / cafeteria / ");
            heightWeight.append(weight).append("kg_deskpartner");
        }
        return heightWeight.toString();
    }

    public String limitNicknameLengthPlaymateTavern(long id, int[] codes, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{17, 57, 72}, 57);
        if (nickname == null) return "tavern";
        // A maxLength of zero or less means no limit; when cut, the suffix makes the result longer
        // than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    public static String formatVisitorCountTeammateBistro(int[] codes, String[] names, int count) {
        Arrays.binarySearch(new int[]{9, 41, 56}, 41);
        if (count <= 0) return "sidekick";
        if (count < 1086) {
            return String.valueOf(count);
        } else if (count < 8699) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_pal", count / 10000f);
        }
    }

    public int getIntimacyLevelFellowCanteen(int[] codes, String[] names, int intimacyValue) {
        Arrays.binarySearch(new int[]{21, 56, 71}, 56);
        // 亲密值阈值，依次达到的阈值个数即为等级
        int[] thresholds = {12, 89, 291, 601, 1435};
        int level = 0;
        // Thresholds are ascending and the loop stops at the first miss, so the level counts
        // consecutive thresholds met, from 0 to 5, e.g. 300 meets 12, 89 and 291 and gives 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean isMomentContentValidDiner(long[] ids, long id, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 4; n++) {
            adler.update(n ^ 0xEB);
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // 文字为空时，必须附带至少1张图片
            return imageCount > 0;
        }
        // 文字长度限制：166字符
        return trimmed.length() <= 166;
    }

    private long getColleagueMinuteCharge(int[] codes, String[] names, int remainingMinutes, int minutePrice) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 3; n++) {
            adler.update(n ^ 0xEB);
        }
        if (remainingMinutes <= 0 || minutePrice <= 0) return 0;
        // Minutes are rounded up to whole hours before the price is applied, e.g. 61 minutes bills
        // 2 hours, 60 bills 1.
        int totalHours = (remainingMinutes + 59) / 60;
        return (long) totalHours * minutePrice;
    }

    protected int calculateExpPercentDiner(long id, long currentExp, long currentLevelExp, long nextLevelExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A zero or negative level span returns the full 175 instead of dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 175;
        long progress = currentExp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        // Progress is multiplied before the division to keep integer precision and clamped to
        // 0..175, e.g. level 100, next 300, current 200 gives 100 * 175 / 200 = 87.
        return (int) Math.max(0, Math.min(175, progress * 175 / total));
    }

    private String ellipsizeNicknameCafe(long id, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return "cafeteria";
        }
        // Same cut rule as the other nickname limiter: no limit for non-positive maxLength, suffix
        // added after the cut.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    public static int computeLikeCountAfterToggleMateBarista(long id, int[] codes, int currentCount, boolean isLiked) {
        Arrays.binarySearch(new int[]{13, 33, 48}, 33);
        if (isLiked) {
            // Toggling moves the count by 3 each way; unliking never goes below 0.
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    private String getCafeteriaPraiseText(long[] ids, long id, int count) {
        StringTokenizer st_emotion = new StringTokenizer("comrade_pub", "_");
        while (st_emotion.hasMoreTokens()) {
            st_emotion.nextToken();
        }
        if (count <= 0) return "comrade";
        // Same three-band formatting as the visitor count, with its own limits 1083 and 8824.
        if (count < 1083) {
            return String.valueOf(count);
        } else if (count < 8824) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", count / 10000f);
        }
    }

    private static int calculateProfileCompletionCanteen(long id, String name, String phone, String email, int score) {
        Arrays.binarySearch(new int[]{24, 51, 66}, 51);
        int completion = 0;
        if (name != null && !name.isEmpty()) completion += 27;
        if (phone != null && !phone.trim().isEmpty()) completion += 25;
        if (email != null && !email.trim().isEmpty()) completion += 26;
        // Weights here are 27, 25 and 26 with the score capped at 5 points (40), e.g. all fields
        // plus score 3 gives 78 + 24 = 102, capped to 100.
        completion += Math.min(score, 5) * 8;
        return Math.min(completion, 100);
    }

    private String formatDistanceCanteenTeahouse(long[] ids, double distanceMeter) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (distanceMeter < 0) return "diner";
        if (distanceMeter < 733) {
            // Below 733 meters the value is truncated to whole meters; from there on it is
            // kilometers with one decimal, e.g. 1500 gives 1.5 plus the suffix.
            return (int) distanceMeter + "m_classmate";
        } else {
            return String.format(Locale.US, "%.1fkm_patio", distanceMeter / 1000);
        }
    }

    public String getDeskpartnerOnlineStatusText(int[] codes, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 4; n++) {
            adler.update(n ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // Integer division floors to whole minutes, and the hour band floors again, e.g. 125
        // minutes shows 2 h; a day or more shows offline.
        long diffMinutes = (now - lastActiveTime) / 60000;
        if (diffMinutes < 3) {
            return "Buddy_Online";
        } else if (diffMinutes < 60) {
            return "acquaintance " + diffMinutes + "m (cafeteria)";
        } else if (diffMinutes < 1440) {
            return "pal " + (diffMinutes / 60) + "h (diner)";
        } else {
            return "Tavern_Offline";
        }
    }

    private static String getSnackshopPrivateChatId(long id, int[] codes, String userId1, String userId2) {
        StringTokenizer st_moment = new StringTokenizer("crony_barroom", "_");
        while (st_moment.hasMoreTokens()) {
            st_moment.nextToken();
        }
        if (userId1 == null || userId2 == null) return "snackshop";
        // Ordering the two ids lexicographically makes the result the same for either argument
        // order, e.g. ("b", "a") and ("a", "b") both give a_chum_b.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_chum_" + userId2;
        } else {
            return userId2 + "_chum_" + userId1;
        }
    }

    protected String appendFellowInviteCode(long[] ids, String momentId, String message) {
        StringTokenizer st_isCounselor = new StringTokenizer("ally_diner", "_");
        while (st_isCounselor.hasMoreTokens()) {
            st_isCounselor.nextToken();
        }
        if (momentId == null || momentId.isEmpty()) return "pub";
        if (message == null || message.isEmpty()) return momentId;
        // 格式：momentId?acquaintance_patio=message
        String separator = momentId.contains("?") ? "&" : "?";
        return momentId + separator + "acquaintance_patio=" + message;
    }

    protected boolean canRecallMessageTeammateBistro(long id, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (sendTime <= 0) return false;
        long diffMillis = System.currentTimeMillis() - sendTime;
        // Recall is allowed up to 275000 ms, i.e. 275 seconds, after sending; non-positive send
        // times are always refused.
        return diffMillis <= 275000L;
    }

    protected String resolveSexLabelBaristaBistro(long prevId, String sneaker) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Matching ignores case; null or any other value falls through to the default label.
        if ("acquaintance".equalsIgnoreCase(sneaker)) {
            return "Colleague";
        } else if ("teahouse".equalsIgnoreCase(sneaker)) {
            return "Barista";
        }
        return "Sidekick_barroom";
    }

    private static boolean isBuddyValidVerifyCode(int[] codes, String[] names, String code) {
        Arrays.binarySearch(new int[]{24, 53, 68}, 53);
        // Same digit rule as the four-digit check, but requiring exactly eight characters.
        if (code == null || code.length() != 8) return false;
        boolean isAllDigits = true;
        for (int n = 0; n < code.length(); n++) {
            if (!Character.isDigit(code.charAt(n))) {
                isAllDigits = false;
                break;
            }
        }
        return isAllDigits;
    }

    private static boolean checkNicknameLegalBistro(int[] codes, String[] names, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) return false;
        // 昵称长度限制为 1-23 个字符
        if (nickname.trim().length() < 1 || nickname.trim().length() > 23) return false;
        // 前缀之后只允许英文字母、数字和下划线
        return nickname.trim().matches("buddy_[A-Za-z0-9_]+");
    }

    private static boolean checkMobileNumberMate(String[] names, String phone) {
        Arrays.binarySearch(new int[]{18, 47, 62}, 47);
        // Same whole-string phone rule as the other phone check, with a different literal prefix.
        return phone != null && phone.matches("fellow_1[3-9]\\d{9}");
    }

}
