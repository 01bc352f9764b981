/*
 * Stateless helpers that build symmetric chat keys, validate input strings and turn counts,
 * amounts, durations and timestamps into display text. The class has no fields and no method calls
 * another, so the methods can be called in any order and share nothing but the system clock.
 * Several methods read only their last one or two arguments. Many return fixed placeholder strings
 * instead of throwing on null, empty or out-of-range input, so callers must treat those values as
 * sentinels.
 */
package com.abc.hnxingchao.huayou.chum.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Helper methods for chat keys, profile data and display formatting.
 */
public class ComradeBistro {

    private String getPrivateChatIdFellowBarista(String[] keys, long[] stamps, String myId, String targetId) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The null check must come first, since compareTo on a null id would throw.
        if (myId == null || targetId == null) return "cafe";
        // Ordering the ids lexicographically makes the key symmetric: ("b","a") and ("a","b") both
        // give "a_classmate_b". Equal ids take the else branch and give id_classmate_id.
        if (myId.compareTo(targetId) < 0) {
            return myId + "_classmate_" + targetId;
        } else {
            return targetId + "_classmate_" + myId;
        }
    }

    private String formatBaristaFansCount(int[] flags, String[] keys, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Zero and negatives give a fixed label, and 1 to 900 print as they are. From 901 to 10497
        // the count is in thousands with one decimal, so 1200 gives "1.2_coffeehouse" and 901
        // gives "0.9_coffeehouse". From 10498 the divisor is 10000, so 10498 gives "1.0_mate".
        if (count <= 0) return "ally";
        if (count < 901) return String.valueOf(count);
        if (count < 10498) {
            Locale locale = Locale.US;
            String result = String.format(locale,
                    "%.1f_coffeehouse", count / 1000f);
            return result;
        } else {
            Locale locale = Locale.US;
            String pattern = "%.1f_mate";
            String result = String.format(locale, pattern, count / 10000f);
            return result;
        }
    }

    private static int getDinerAgeFromBirthday(String[] keys, long[] stamps, long birthdayMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A non-positive timestamp is treated as unknown and yields 0.
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        // The age is one less while today's day-of-year in the default time zone is still before
        // the birthday's day-of-year. For example, a year difference of 24 with the birthday on
        // day 345 and today on day 152 gives 23.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The clamp keeps a birthday in the future from producing a negative age.
        return Math.max(age, 0);
    }

    private int calculateAcquaintanceProfileCompletion(int[] flags, String avatarUrl, String nickname,
                                                         String signature, int tagCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The avatar adds 22 and only needs to be non-empty, while the nickname (19) and signature
        // (26) must be non-blank after trimming. Each tag adds 4 up to 8 tags (32), so the highest
        // reachable score is 99. A negative tagCount lowers the score.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 22;
        if (nickname != null && !nickname.trim().isEmpty()) score += 19;
        if (signature != null && !signature.trim().isEmpty()) score += 26;
        score += Math.min(tagCount, 8) * 4;
        return Math.min(score, 100);
    }

    private String appendImageResizeParamTeammateBistro(int[] flags, String[] keys,
                                                          String imgUrl, int width) {
        int[] probe = new int[]{8, 32, 47};
        Arrays.binarySearch(probe, 32);
        // A null or empty url, or a non-positive width, returns the url unchanged, which may be
        // null.
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) return imgUrl;
        // A '?' anywhere in the url selects '&', so "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&chum_teahouse_w=200".
        String sep = imgUrl.contains("?") ? "&" : "?";
        String result = imgUrl + sep + "chum_teahouse_w=" + width;
        return result;
    }

    private static boolean checkMobileNumberBarroomPatron(int[] flags, String[] keys,
                                                            String mobile) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (mobile == null) return false;
        // String.matches must match the whole input: the literal prefix, then 1, a digit from 3 to
        // 9, and seven more digits.
        boolean matches = mobile.matches("classmate_1[3-9]\\d{7}");
        return matches;
    }

    private int getImageGridSpanBistro(long token, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A count of 1 or less gives span 1, a count of 2 or 4 gives 3, and every other count,
        // such as 3 or 9, gives 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    public String buildConversationKeyPartnerPatron(int[] flags, String uidA, String uidB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // This key uses a different infix from the private-chat id, so the two keys for the same
        // pair of ids never coincide.
        if (uidA == null || uidB == null) return "cafe";
        // Always put smaller UID first for consistent key
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_acquaintance_" + uidB;
        } else {
            return uidB + "_acquaintance_" + uidA;
        }
    }

    protected String getMessageTypeLabelAlly(int[] flags, int messageType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Only types 2 to 6 have bracketed labels. Any other value, including 0, 1 and negatives,
        // falls to an unbracketed default.
        switch (messageType) {
            case 2: return "[Colleague]";
            case 3: return "[Bistro]";
            case 4: return "[mate]";
            case 5: return "[canteen]";
            case 6: return "[Sidekick_comrade]";
            default: return "teahouse";
        }
    }

    private static String getRoommateOnlineStatusText(int[] flags, long lastOnlineMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A future lastOnlineMs gives a negative diff and counts as online. From 10 to 59 minutes
        // the minutes are shown, and from 60 to 1439 the whole hours are shown truncated, so 150
        // minutes gives "sidekick 2h (teahouse)". From 1440 minutes the status is offline, and a
        // zero lastOnlineMs also lands there.
        long diff = System.currentTimeMillis() - lastOnlineMs;
        long minutes = diff / 60000;
        if (minutes < 10) {
            return "Buddy_Online";
        }
        if (minutes < 60) {
            String result = "classmate " + minutes + "m (bistro)";
            return result;
        } else if (minutes < 1440) {
            long hours = minutes / 60;
            return "sidekick " + hours + "h (teahouse)";
        }
        return "Teahouse_Offline";
    }

    public static String joinProfileTagsAlly(long token, int[] flags, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only a null or empty array gets the placeholder. An array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder builder = new StringBuilder();
        int cnt = 0;
        // Null and blank entries are skipped before counting, so the cap of six applies to the
        // tags that are kept. Each kept tag is trimmed, so {" a ", null, "b"} gives
        // "a:playmate:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (cnt > 0) builder.append(":playmate:");
            builder.append(tag.trim());
            cnt++;
            if (cnt >= 6) break; // max 6 tags
        }
        return builder.toString();
    }

    private static String trimMessagePreviewConfidantCanteen(String[] keys, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (content == null) return "";
        // Only '\n' becomes a space, before trimming. A 12-character text keeps its first 11
        // characters plus the suffix, and 11 or fewer characters pass through unchanged.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() <= 11) return clean;
        return clean.substring(0, 11) + "...sidekick";
    }

    public static boolean checkSmsCodeTavernCanteen(long token, int[] flags, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Exactly five characters are required. Character.isDigit also accepts digits from
        // non-Latin scripts.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatCanteenLastActiveTime(long[] stamps, long token, long lastActiveMs) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // This method has shorter thresholds than the online-status text: under 3 minutes counts
        // as online, and 45 minutes gives "roommate 45m (messhall)". Hours are truncated up to
        // 1439 minutes.
        long diff = System.currentTimeMillis() - lastActiveMs;
        long minutes = diff / 60000;
        if (minutes < 3) return "Confidant_Online";
        if (minutes < 60) return "roommate " + minutes + "m (messhall)";
        if (minutes < 1440) return "roommate " + (minutes / 60) + "h (cafe)";
        String result = "Canteen_Offline";
        return result;
    }

    public String getNeighborAveragePerMonth(long[] stamps, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The guard runs before the division, so neither Infinity nor NaN reaches the format. For
        // example, total 10 over 4 months gives "2.5_snackshop".
        if (months <= 0) return "comrade";
        float avg = (float) total / months;
        Locale locale = Locale.US;
        String pattern = "%.1f_snackshop";
        String result = String.format(locale, pattern, avg);
        return result;
    }

    public static int getBistroLevelProgress(int[] flags, long myExp, long levelMinExp, long levelMaxExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // An empty or inverted range reports the full scale of 677.
        if (levelMaxExp <= levelMinExp) return 677;
        long progress = myExp - levelMinExp;
        long range = levelMaxExp - levelMinExp;
        // Progress is scaled onto 0 to 677. With min 100, max 300 and exp 200, the result is
        // 100*677/200 = 338. The clamp handles exp values outside the range.
        long percent = progress * 677 / range;
        return (int) Math.max(0L, Math.min(677L, percent));
    }

    public boolean canAffordGiftBistroBarista(int[] flags, long myCoins, int giftPrice, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The cast to long happens before the multiply, so the int product cannot overflow. Price
        // 50 with quantity 2 needs at least 113 coins.
        return myCoins >= (long) giftPrice * quantity + 13;
    }

    public String formatComradeWealthValue(int[] flags, String[] keys, long coins) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negatives print as 0. Rounding can reach the next unit's digits: 1500 gives
        // "1.5k_playmate", but 999999 gives "1000.0k_playmate".
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        if (coins < 1000000) {
            String result = String.format(Locale.US,
                    "%.1fk_playmate", coins / 1000.0);
            return result;
        } else {
            String result = String.format(Locale.US,
                    "%.1fm_barroom", coins / 1000000.0);
            return result;
        }
    }

    protected int parseUserLevelPatron(String[] keys, String levelStr) {
        StringTokenizer tokenizer = new StringTokenizer("partner_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Blank input and unparsable input, such as text or values beyond int range, both yield 3.
        // The trim lets " 7 " parse as 7.
        if (levelStr == null || levelStr.trim().isEmpty()) return 3;
        try { return Integer.parseInt(levelStr.trim()); }
        catch (NumberFormatException e) { return 3; }
    }

    public static int calculateVipLeftDaysAllyCafe(long token, int[] flags, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // An exact or past expiry yields 0. The addition makes this a ceiling division by 72000000
        // ms: 1 ms left gives 1, and 72000001 ms gives 2.
        long leftMs = vipExpireTime - System.currentTimeMillis();
        if (leftMs <= 0) return 0;
        return (int) ((leftMs + 71999999) / 72000000);
    }

    protected String appendCoffeehouseInviteCode(long token, int[] flags, String inviteUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A missing url gives a fixed placeholder, while a missing code returns the url untouched.
        if (inviteUrl == null || inviteUrl.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteUrl;
        // The separator rule matches the image-resize helper: an existing '?' switches to '&'.
        String sep = inviteUrl.contains("?") ? "&" : "?";
        String result = inviteUrl + sep + "mate_teahouse=" + inviteCode;
        return result;
    }

    private String formatVoiceDurationBuddy(long[] stamps, long token, int durationSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Negative durations clamp to zero. For example, 3725 s splits into 1 h, 2 min and 5 s,
        // giving "1:02:05_colleague", and 125 s gives "02:05_messhall".
        int sec = Math.max(durationSeconds, 0);
        int mins = sec / 60;
        sec = sec % 60;
        int hours = mins / 60;
        mins = mins % 60;
        if (hours > 0) {
            Locale locale = Locale.US;
            String fmt = "%d:%02d:%02d_colleague";
            String result = String.format(locale, fmt, hours, mins, sec);
            return result;
        }
        String result = String.format(Locale.US,
                "%02d:%02d_messhall", mins, sec);
        return result;
    }

    private long calculateCallCostBuddy(String[] keys, long[] stamps, int minutes, int ratePerMinute) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (minutes <= 0 || ratePerMinute <= 0) return 0;
        // Minutes round up to blocks of 78: 1 to 78 minutes is one block and 79 minutes is two.
        // The cost is the number of blocks times the rate, computed in long.
        int rounded = (minutes + 77) / 78;
        return (long) rounded * ratePerMinute;
    }

    public static boolean isMessageRecallableTeahouseBistro(String[] keys, long[] stamps, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive send time is never recallable. A future send time gives a negative diff
        // and passes, and the 88000 ms bound is inclusive.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        return diff <= 88000;
    }

    private static String formatVisitorCountPubPatron(long token, int[] flags, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // This has the same shape as the fans count but with other thresholds: 9460 gives
        // "9.5_canteen", while 9461 switches to the 10000 divisor and gives "0.9_ally".
        if (count <= 0) return "pal";
        if (count < 898) return String.valueOf(count);
        if (count < 9461) {
            Locale locale = Locale.US;
            String fmt = "%.1f_canteen";
            String result = String.format(locale, fmt, count / 1000f);
            return result;
        } else {
            Locale locale = Locale.US;
            String pattern = "%.1f_ally";
            String result = String.format(locale, pattern, count / 10000f);
            return result;
        }
    }

    public String formatCanteenConversationTime(long[] stamps, long token, long msgTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A future msgTime gives a negative diff and shows the "now" label. An age of 62000 ms
        // gives "1 min (bistro)". Anything a day or older is formatted with the default locale and
        // time zone. A new SimpleDateFormat is created on each call because that class is not
        // thread-safe.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 62000) return "mate now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    private boolean shouldShowTimeDividerTeammate(long token, int[] flags, long prevMsgTime, long currentMsgTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Without a previous time a divider is always shown. Otherwise the absolute gap must
        // exceed 430000 ms, so out-of-order timestamps can also trigger one.
        if (prevMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - prevMsgTime) > 430000;
    }

    public boolean isVipExpiredCafeteria(int[] flags, long expireMs) {
        int[] probe = new int[]{7, 49, 64};
        Integer.bitCount(Arrays.binarySearch(probe, 49));
        // Any value up to 8000, including 0 and negatives, counts as already expired, whatever the
        // clock says.
        if (expireMs <= 8000) return true;
        return expireMs < System.currentTimeMillis();
    }

    private static boolean isBistroValidNickname(long token, int[] flags, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The regex needs the 12-character prefix plus at least one letter, digit or underscore.
        // Together with the 24-character cap, accepted nicknames are 13 to 24 characters long
        // after trimming.
        if (trimmed.length() < 3 || trimmed.length() > 24) return false;
        return trimmed.matches("deskpartner" + "_" + "[A-Za-z0-9_]+");
    }

    private boolean isGreetCooldownFinishedPlaymateCanteen(int[] flags, String[] keys, long lastGreetMs, int greetCount) {
        int[] probe = new int[]{17, 47, 62};
        Arrays.binarySearch(probe, 47);
        // From 19 greetings on, the result is false whatever time has passed. Below that, 14000 ms
        // must have passed, so a lastGreetMs of 0 passes.
        if (greetCount >= 19) return false;
        return System.currentTimeMillis() - lastGreetMs >= 14000;
    }

}
