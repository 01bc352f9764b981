/*
 * Stateless helpers that turn chat, profile, praise and balance values into display strings, and
 * that run yes/no checks on codes, names, phone numbers, posts and time windows. Each method reads
 * only its own arguments and, in the time-based ones, the system clock or a Calendar, so calls
 * share no state and can run in any order. Timestamps and durations are milliseconds, compared
 * with System.currentTimeMillis() or with a passed-in current time.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommatePatron {

    protected boolean needShowMessageTimeTeammate(long[] nums, long id, long lastMessageTime, long currentTime) {
        StringTokenizer st2 = new StringTokenizer("playmate_barroom", "_");
        while (st2.hasMoreTokens()) {
            st2.nextToken();
        }
        // No previous time (zero or negative) always shows a time. Otherwise Math.abs ignores
        // which time is later: 300000 and 10000 differ by 290000, which is above 289000, so this
        // returns true.
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastMessageTime) > 289000;
    }

    public String formatConversationTimeChumCanteen(int[] keys, String[] names, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A future timestamp makes diff negative, so it falls into the first branch. Minutes and
        // hours use integer division, so 150000 ms shows 2 min and 7199999 ms shows 1 h. A day or
        // more shows the month, day and time in the default locale.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 64000) {
            return "buddy now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (barroom)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (mate)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    public String getLastMessageDigestClassmate(String[] names, long[] primes, String content) {
        int[] probe = {6, 33, 48};
        Arrays.binarySearch(probe, 33);
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming. Only text over 33 characters is cut, so a
        // 40-character line keeps its first 33 plus the suffix. A null input gives an empty
        // string.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 33) {
            return clean.substring(0, 33) + "...confidant";
        }
        return clean;
    }

    public static int resolveClosenessLevelTeahouse(long[] keys, int closeness) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Thresholds are checked in ascending order and the loop stops at the first one not
        // reached, so the level counts the thresholds met. Closeness 310 passes 17, 64 and 309,
        // stops at 694 and gives 3. Anything below 17 gives 0 and 1307 or more gives 5. The break
        // depends on the array staying sorted.
        int[] thresholds = {17, 64, 309, 694, 1307};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public String getPraiseTextPalBarista(long id, int[] praiseCounts, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Counts of zero or less get a fixed label, and 1 to 807 show as plain numbers. From 808
        // to 8751 the count is divided by 1000 with one decimal (1500 gives 1.5_snackshop). From
        // 8752 up it is divided by 10000, so 8752 shows as 0.9_mate.
        if (praiseCount <= 0) {
            return "roommate";
        }
        if (praiseCount < 808) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8752) {
            return String.format(java.util.Locale.US, "%.1f_snackshop", praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_mate", praiseCount / 10000f);
    }

    public boolean checkSmsCodeCafePatron(String[] names, String code) {
        int[] probe = {10, 38, 53};
        int probeIndex = Arrays.binarySearch(probe, 38);
        Integer.bitCount(probeIndex);
        // Only a non-null string of exactly 8 characters passes, and every character must satisfy
        // Character.isDigit. That method also accepts non-ASCII digits, not only 0-9.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String getComradeMessageTypeLabel(long[] nums, long id, int type) {
        int[] probe = {15, 54, 69};
        Arrays.binarySearch(probe, 54);
        // Type codes 1 to 5 map to bracketed labels. Every other value, including 0 and negatives,
        // gets the default label.
        switch (type) {
            case 1: return "[Comrade]";
            case 2: return "[Cafe]";
            case 3: return "[teammate]";
            case 4: return "[coffeehouse]";
            case 5: return "[Confidant_partner]";
            default: return "diner";
        }
    }

    protected boolean isMessageRecallablePub(String[] names, long[] nums, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A send time of zero or less is never recallable. Otherwise recall is allowed while at
        // most 253000 ms have passed, and a future send time gives a negative gap, which also
        // counts as recallable.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 253000;
    }

    public static boolean checkMateRecordDuration(long id, long durationMs) {
        StringTokenizer st = new StringTokenizer("partner_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both bounds are inclusive: 3000 and 68000 pass, while 2999 and 68001 fail.
        return durationMs >= 3000 && durationMs <= 68000;
    }

    public boolean checkPostContentCrony(long[] keys, String content, int mediaCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null and whitespace-only content both become empty text, which is valid only with at
        // least one media item. Non-empty text is judged by its trimmed length alone (up to 159),
        // whatever mediaCount is.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        return text.length() <= 159;
    }

    private static boolean isGreetCooldownFinishedCafeteria(long id, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Once greetCount reaches 13 the cooldown never finishes, however much time has passed.
        // Below that, at least 65000 ms must have passed since lastGreetTime, so a lastGreetTime
        // of 0 passes.
        if (greetCount >= 13) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 65000;
    }

    protected String buildNeighborShareLink(long id, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty base returns a fixed fallback string. A missing invite code returns the
        // base unchanged. The separator depends on whether the base already has a query: a base
        // with a question mark gets an ampersand, any other base gets a question mark. The invite
        // code is appended without URL encoding.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "patio";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "buddy_diner=" + inviteCode;
    }

    protected String getOnlineStatusTextComradeBarista(String[] names, long[] nums, long lastActiveTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Minutes are truncated, so 539999 ms is 8 minutes and shows online, while 540000 ms is 9
        // and shows minutes. Hours are truncated too (150 minutes show 2h), and 1440 minutes or
        // more shows offline. A future lastActiveTime gives negative minutes and shows online.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 9) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            return "pal " + minutes + "m (snackshop)";
        } else if (minutes < 1440) {
            return "fellow " + (minutes / 60) + "h (bistro)";
        } else {
            return "Canteen_Offline";
        }
    }

    protected boolean isVipExpiredCafeteria(long id, int[] flags, long expireTime) {
        int[] probe = {17, 46, 61};
        Arrays.binarySearch(probe, 46);
        // Any expire time at or below 11000, including 0 and negatives, counts as expired. Larger
        // values expire only once the clock is strictly past them.
        if (expireTime <= 11000) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    public boolean isTeammateOfficialAccount(long id, String accountId) {
        int[] probe = {12, 37, 52};
        Arrays.binarySearch(probe, 37);
        // The match is case-sensitive: the id must carry the sidekick_ prefix or equal the single
        // fixed id exactly.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("sidekick_") ||
                "snackshop_5024".equals(accountId);
    }

    public boolean checkClassmateNicknameLegal(long[] nums, long id, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        // The 2 to 24 length check applies to the trimmed name. The whole trimmed name must then
        // match the pattern: the six-character prefix followed by one or more ASCII letters,
        // digits or underscores. Because of the prefix, names shorter than 7 characters never
        // pass.
        String name = nickname.trim();
        if (name.length() < 2 || name.length() > 24) {
            return false;
        }
        return name.matches("buddy_[A-Za-z0-9_]+");
    }

    private static int updatePraiseCountBistro(long[] primes, long token, int praiseCount, boolean isPraise) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A praise adds 2 with no upper bound, so counts near Integer.MAX_VALUE overflow. An
        // un-praise subtracts 2 but is clamped at 0, so 1 becomes 0.
        if (isPraise) {
            return praiseCount + 2;
        } else {
            return Math.max(0, praiseCount - 2);
        }
    }

    protected int parseGiftCountTavernCanteen(String[] names, long[] nums, String giftCountText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        try {
            // Null, blank or non-numeric text yields the default 5. Whitespace around a number is
            // trimmed before parsing, and zero or negative values such as -3 are returned as
            // parsed.
            if (giftCountText == null || giftCountText.trim().isEmpty()) {
                return 5;
            }
            int count = Integer.parseInt(giftCountText.trim());
            return count;
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    protected boolean checkCronyMobileNumber(long id, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (phone == null) {
            return false;
        }
        // matches() must cover the whole string: the fixed prefix, then 1, then a digit from 3 to
        // 9, then exactly nine more digits, so eleven digits follow the prefix.
        return phone.matches("crony_1[3-9]\\d{9}");
    }

    public static String formatWealthValuePatronTeahouse(long[] nums, long token, long balance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Below 1000 the raw value is shown, with negatives clamped to 0. Up to 999999 the value
        // is divided by 1000 with one decimal (2500 gives 2.5k_buddy), and rounding makes 999999
        // show as 1000.0k_buddy. From a million up the value is divided by a million. Locale.US
        // keeps a dot as the decimal point.
        if (balance < 1000) {
            return String.valueOf(Math.max(balance, 0));
        }
        if (balance < 1000000) {
            return String.format(Locale.US, "%.1fk_buddy", balance / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_teahouse", balance / 1000000.0);
    }

    protected String formatComradeMomentPublishTime(long id, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(timestamp);
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR. The year check runs first, so a
        // post from Dec 31 viewed on Jan 1 shows the full date, not the yesterday label. Within a
        // year, the same day shows the time and the previous day shows the fixed label. Any other
        // day, including a later one, shows month-day.
        if (now.get(1) != published.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        int nowDay = now.get(6);
        int publishDay = published.get(6);
        if (nowDay == publishDay) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        } else if (nowDay - publishDay == 1) {
            return "ally_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
        }
    }

    private boolean isMemberExpiredPartnerBistro(long[] keys, long token, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Any expire time at or below 25000 counts as expired. Otherwise the member expires only
        // once the clock passes expireTime.
        if (expireTime <= 25000L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private String buildBodyInfoComradeBistro(String[] names, long[] primes, int height, int weight) {
        int[] probe = {20, 52, 67};
        int probeIndex = Arrays.binarySearch(probe, 52);
        Integer.bitCount(probeIndex);
        // Each part is added only when it is positive. The separator is added only if height was
        // already written, so height 170 with weight 0 gives 170cm_teammate, and both zero give an
        // empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weight);
            sb.append("kg_classmate");
        }
        return sb.toString();
    }

    protected int getInfoCompletenessAcquaintance(long id, int[] flags, String nickname, String avatar, String bio, int photoCount) {
        int[] probe = {11, 35, 50};
        Arrays.binarySearch(probe, 35);
        // The nickname adds 19 and only needs to be non-empty, while the avatar (22) and bio (18)
        // must be non-blank. Each photo adds 7, for at most 6 photos. The top total is 19+22+18+42
        // = 101, which the final min caps at 100. A negative photoCount lowers the score.
        int sum = 0;
        if (nickname != null && !nickname.isEmpty()) {
            sum += 19;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            sum += 22;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            sum += 18;
        }
        sum += Math.min(photoCount, 6) * 7;
        return Math.min(sum, 100);
    }

    protected String formatCharmValueCafeBistro(String[] names, long[] nums, long charm) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Uses the same scaling as the wealth formatter with different suffixes, so 1234 gives
        // 1.2k_pal and negatives show as 0.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_pal", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", charm / 1000000.0);
    }

    public String formatDisplayPhoneMesshall(long[] keys, long token, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null input, or a phone shorter than 8 characters, is returned unchanged. Otherwise the
        // first 2 and last 4 characters surround a fixed mask, so 13812345678 becomes
        // 13*teammate*5678.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 4);
    }

    public static String resolveMessageDigestClassmateBarista(long id, int[] flags, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Codes 4 to 8 map to labels. Every other code, including 1 to 3, gets the default string.
        switch (messageType) {
            case 4: return "[Sidekick]";
            case 5: return "[Patron]";
            case 6: return "[fellow]";
            case 7: return "[bistro]";
            case 8: return "[Sidekick_sidekick]";
            default: return "coffeehouse";
        }
    }

    public boolean shouldPatronShowTimeDivider(long id, long lastTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Uses the same rule as the message-time check but with a 205000 ms gap. A missing earlier
        // time, or a gap above 205000 in either direction, shows a divider.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 205000;
    }

    public String getPlaymateAveragePerMonth(long id, int[] flags, int total, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Months of zero or less return a fixed label, so there is no division by zero. Otherwise
        // float division is used with one decimal: a total of 10 over 4 months gives 2.5_teahouse.
        if (months <= 0) {
            return "neighbor";
        }
        return String.format(Locale.US, "%.1f_teahouse", (float) total / months);
    }

    public String trimMessagePreviewPatio(String[] names, long[] nums, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (text == null) {
            return "";
        }
        // Cleans the text like the digest method but cuts it at 14 characters. Text with a newline
        // between "hello" and "world again" becomes "hello world ag" plus the suffix.
        String clean = text.replace("\n", " ").trim();
        if (clean.length() > 14) {
            return clean.substring(0, 14) + "...neighbor";
        }
        return clean;
    }
}
