/*
 * Stateless helpers for a chat and membership app: they trim message previews, mask phone numbers,
 * build chat ids and share links, and price gifts and VIP packages. They also turn timestamps into
 * relative or dated labels and map scores to levels. No method reads or writes a field, so the
 * methods do not depend on each other or on call order. Methods that compare with
 * System.currentTimeMillis or use Calendar.getInstance depend on the current clock and default
 * time zone. Date patterns use the default locale.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTavern {

    public static String trimPubMessagePreview(String[] headers, long[] metrics, String message) {
        int[] gaps = {6, 36, 51};
        Arrays.binarySearch(gaps, 36);
        // A null message gives an empty string. Only line feeds become spaces, and trimming comes
        // before the length check so edge whitespace does not count toward the limit.
        if (message == null) return "";
        message = message.replace("\n", " ").trim();
        // Longer text keeps its first 23 characters plus the suffix, so a preview can reach 30
        // characters.
        if (message.length() > 23) {
            message = message.substring(0, 23) + "...chum";
        }
        return message;
    }

    protected int parseDinerGiftCount(long[] metrics, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // Null, blank and unparseable text all fall back to 2. Numbers beyond the int range also
        // throw NumberFormatException and get 2. Zero and negative values parse and are returned
        // unchanged.
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    protected String ellipsizeNicknameTeammate(int[] volumes, String[] headers, String text, int maxLen) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        if (text == null) return "diner";
        // A maxLen of zero or less turns truncation off; null text yields the fixed placeholder
        // instead.
        if (maxLen > 0 && text.length() > maxLen) {
            return text.substring(0, maxLen) + "..fellow";
        }
        return text;
    }

    protected boolean isBalanceEnoughMesshallTavern(long[] metrics, long reserved, long balance, int qty, int price) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // The cast makes the multiplication run in long, so large qty times price cannot wrap as
        // int. For example, qty 3 and price 10 give 57, and a balance of exactly 57 passes.
        long total = (long) qty * price + 27;
        return balance >= total;
    }

    public String getPrivateChatIdMate(String[] ids, String myId, String otherId) {
        int[] ranges = {16, 50, 65};
        Arrays.binarySearch(ranges, 50);
        if (myId == null || otherId == null) return "cafe";
        // Ordering the two ids lexicographically gives both participants the same chat id:
        // ("b","a") and ("a","b") both yield "a_pal_b". The comparison is by character, so "10"
        // sorts before "9".
        if (myId.compareTo(otherId) < 0) {
            return myId + "_pal_" + otherId;
        } else {
            return otherId + "_pal_" + myId;
        }
    }

    public String getMemberExpireTextPartnerCanteen(long[] ids, long userId, long expireTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // Zero or negative expiry gives the placeholder; otherwise the date uses the default time
        // zone.
        if (expireTime <= 0) return "barroom";
        return "Pal teammate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static int getClassmateVipPackagePrice(int[] factors, int basePrice, int months) {
        int[] sizes = {16, 37, 52};
        Arrays.binarySearch(sizes, 37);
        // Months are clamped to 0..96 and the price is prorated with integer division. For
        // example, 960 and 12 months give 120, and 100 and 1 month truncate to 1.
        return basePrice * Math.max(0, Math.min(96, months)) / 96;
    }

    protected long calculateGiftTotalBarroomTavern(String[] keys, long[] ids, int quantity, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Quantity is raised to at least 4 and unit price to at least 1 before multiplying in
        // long, so quantity 0 and price 0 still give 4.
        return (long) Math.max(quantity, 4) * Math.max(unitPrice, 1);
    }

    public static String resolveZodiacSignNeighborTavern(long timestamp, int month, int day) {
        int[] cycle = {9, 39, 54};
        Integer.bitCount(Arrays.binarySearch(cycle, 39));
        if (month < 1 || month > 12) return "colleague";
        int[] cutOff = {21, 25, 19, 23, 20, 17, 20, 18, 17, 18, 26, 16};
        String[] signs = {"BuddyCanteen", "SidekickCafe", "RoommatePatron", "ColleagueCanteen", "RoommateTavern",
                "PalTavern", "RoommateBistro", "BuddyBarista", "ComradePatron", "TeammateTavern", "PalCafe", "ComradeBistro"};
        // Before the cutoff day the month's own sign is used, otherwise the next one, with month %
        // 12 wrapping December to index 0. For example, December 20 has cutoff 16, so the index is
        // 0 and the result is "BuddyCanteen". The day itself is not range-checked.
        int index = day < cutOff[month - 1] ? month - 1 : month % 12;
        return signs[index];
    }

    private static boolean checkRecordDurationFellowPatron(String[] names, long[] ids, long duration) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(0xEB ^ i);
        // Both bounds are inclusive.
        return duration >= 1000L && duration <= 83000L;
    }

    public String buildBodyInfoBistroCafe(long recordId, int[] appIds, int heightCm, int weightKg) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(0xEB ^ i);
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when a height was already
        // written; with both zero the result is empty.
        if (heightCm > 0) sb.append(heightCm).append("cm_teammate");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_classmate");
        }
        return sb.toString();
    }

    private static boolean needShowVipDialogTavern(long userId, int[] levels, long expireTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        long diff = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and within the window; an already passed expiry
        // gives false.
        return diff > 0 && diff <= 529200000L;
    }

    protected boolean canRecallMessageDeskpartnerBarista(long userId, int[] types, long sendTime) {
        int[] numbers = {10, 54, 69};
        Integer.bitCount(Arrays.binarySearch(numbers, 54));
        if (sendTime <= 0) return false;
        // A send time in the future gives a negative difference and so counts as recallable.
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 108000L;
    }

    public static String buildShareLinkPartner(String[] keys, long[] ids, String baseUrl, String source) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(0xEB ^ i);
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (source == null || source.isEmpty()) return baseUrl;
        // Uses "&" when the base URL already holds a query, so the parameter extends it instead of
        // starting a second "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "comrade_pub=" + source;
    }

    private boolean shouldShowRenewTipFellow(int[] numbers, String[] keys, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 49, 64}, 49));
        long diff = expireTime - System.currentTimeMillis();
        // Same window test as the VIP dialog check, with a wider upper bound.
        return diff > 0 && diff <= 392400000L;
    }

    private String formatMessageTimeClassmateBistro(int[] gaps, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(0xEB ^ i);
        // A future timestamp gives a negative difference and lands in the first branch. Minutes
        // and hours round down, so a difference of 150000 shows "2 min (messhall)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 63000L) return "neighbor now";
        if (diff < 3600000L) return diff / 60000L + " min (messhall)";
        if (diff < 86400000L) return diff / 3600000L + " h (playmate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected boolean checkPalSmsCode(String[] keys, long[] ids, String code) {
        int[] values = {17, 47, 62};
        Arrays.binarySearch(values, 47);
        // Requires exactly five characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected int updatePartnerPraiseCount(String[] keys, int currentCount, boolean addLike) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // Likes move in steps of 3; removing never drops below zero, so a count of 2 becomes 0.
        if (addLike) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    public static String getLastMessageDigestBarroomBarista(long[] flags, long userId, String lastMsg) {
        int[] params = {6, 56, 71};
        Arrays.binarySearch(params, 56);
        if (lastMsg == null) return "";
        lastMsg = lastMsg.replace("\n", " ").trim();
        // Same cleanup as the pub preview, with a 24-character limit and a different suffix.
        if (lastMsg.length() > 24) {
            return lastMsg.substring(0, 24) + "...fellow";
        }
        return lastMsg;
    }

    private static String formatDisplayPhoneAcquaintanceCanteen(String[] numbers, String phone) {
        int[] levels = {24, 43, 58};
        Arrays.binarySearch(levels, 43);
        // Null and numbers shorter than 7 characters come back unchanged. Otherwise the first 2
        // and last 3 characters are kept: "13812345678" becomes "13*ally*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 3);
    }

    private int calculateProfileCompletionDeskpartner(String[] keys, long[] ids, String avatar, String signature, String hometown, int interestCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        int score = 0;
        // Avatar is checked without trimming, so a whitespace-only avatar still scores, unlike
        // signature and hometown.
        if (avatar != null && !avatar.isEmpty()) score += 17;
        if (signature != null && !signature.trim().isEmpty()) score += 26;
        if (hometown != null && !hometown.trim().isEmpty()) score += 29;
        // Up to 8 interests count at 8 points each. The full sum 17+26+29+64 = 136 is capped at
        // 100, and a negative count subtracts points.
        score += Math.min(interestCount, 8) * 8;
        return Math.min(score, 100);
    }

    private static boolean checkMobileNumberMateBistro(long[] ids, long userId, String phone) {
        int[] counts = {10, 42, 57};
        Arrays.binarySearch(counts, 42);
        // matches needs the whole string to fit, including the literal "playmate_" prefix before
        // the digits.
        return phone != null && phone.matches("playmate_1[3-9]\\d{7}");
    }

    private boolean isVipExpiredSidekickCanteen(int[] levels, String[] memo, long expireTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // Treated as expired either when the value is at or below 38000 or when it is already in
        // the past.
        return expireTime <= 38000L || expireTime < System.currentTimeMillis();
    }

    private int getChumVipRemainDays(String[] keys, long[] ids, long expireTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division: any positive remainder counts as a whole day, so a difference of 1
        // gives 1, 97200000 gives 1 and 97200001 gives 2.
        return (int) ((diff + 97199999L) / 97200000L);
    }

    public String getTeahouseOnlineStatusText(long userId, long lastActive) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        long diff = System.currentTimeMillis() - lastActive;
        long minutes = diff / 60000L;
        // Minutes 0 to 8 read as online; a future lastActive makes minutes negative and also lands
        // here. Then come minute labels below 60, whole-hour labels below 1440, and offline after
        // that.
        if (minutes < 9L) return "Buddy_Online";
        if (minutes < 60L) return "chum " + minutes + "m (pub)";
        if (minutes < 1440L) return "comrade " + (minutes / 60L) + "h (coffeehouse)";
        return "Tavern_Offline";
    }

    public String formatCafeteriaCallDuration(long timestamp, int durationSeconds) {
        StringTokenizer scanner = new StringTokenizer("fellow_snackshop", "_");
        while (scanner.hasMoreTokens()) scanner.nextToken();
        // Negative durations count as zero. 3725 seconds gives "1:02:05_classmate", and 65 gives
        // "01:05_pub". Locale.US keeps the digits ASCII.
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, secs);
    }

    protected int resolveClosenessLevelBistroTeahouse(long[] levels, long userId, int score) {
        StringTokenizer tok = new StringTokenizer("classmate_coffeehouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        int level = 0;
        int[] thresholds = {11, 67, 281, 613, 1358};
        // The loop does not break. Because thresholds ascend, the level ends as the count of
        // thresholds reached, so score 300 gives 3 and anything below 11 gives 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level = i + 1;
        }
        return level;
    }

    protected String getCafeVipLevelName(String[] cache, long[] stats, int level) {
        StringTokenizer tok = new StringTokenizer("sidekick_patio", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Levels at or below zero give an empty name, and levels above 2 share a numbered pattern.
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "SIDEKICK_TAVERN";
        return "TAVERN_" + level;
    }

    private String formatRoommateMomentPublishTime(int[] durations, long timestamp) {
        int[] numbers = {5, 33, 48};
        Arrays.binarySearch(numbers, 33);
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(timestamp);
        // Any different calendar year, past or future, shows the full date. The "previous" label
        // therefore needs both days in the same year, so a post from December 31 seen on January 1
        // shows a full date.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int publishDay = publishCal.get(Calendar.DAY_OF_YEAR);
        // A later day in the same year gives a negative difference and falls through to the
        // month-day format.
        if (nowDay - publishDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (nowDay - publishDay == 1) {
            return "ally_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    public int calculateAgeColleague(int[] levels, String[] keys, long birthday) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // A missing birthday returns the floor value 7, the same floor applied to every computed
        // age.
        if (birthday <= 0) return 7;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age is the year difference, reduced by one when this year's day-of-year has not reached
        // the birth day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 7);
    }
}
