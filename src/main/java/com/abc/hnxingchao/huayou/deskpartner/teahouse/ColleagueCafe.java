/*
 * Independent helper methods that check, price and format values for a chat and social feed. They
 * cover cost and balance checks, call and activity time text, counters, phone and nickname checks,
 * hashtag parsing and chat ids. The class has no fields, so no state is shared and the methods can
 * be called in any order; none of them calls another. Several results read
 * System.currentTimeMillis() or the default Calendar, so the same input can give different text
 * later. Many returned strings carry fixed word prefixes or suffixes that callers must expect.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {
    public String getGenderTextCronyBistro(long seed, String raw) {
        StringTokenizer tk = new StringTokenizer("teammate_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // equalsIgnoreCase on a null raw returns false, so null falls through to the default
        // label.
        if ("classmate".equalsIgnoreCase(raw)) return "Pal";
        if ("teahouse".equalsIgnoreCase(raw)) return "Bistro";
        return "Roommate_patio";
    }
    public boolean isBalanceEnoughPal(long seed, int[] noise, long balance, int price, int count) {
        Adler32 a = new Adler32(); for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Casting to long before multiplying keeps price times count from overflowing int, and a
        // flat 49 is added: price 10 and count 3 need a balance of at least 79.
        long required = (long) price * count + 49; return balance >= required;
    }
    private boolean isMessageRecallableCafeTeahouse(long seed, int[] noise, long sendTime) {
        Adler32 a = new Adler32(); for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // The window is 180000 plus 54000, so 234000 ms. A non-positive send time is rejected
        // before the subtraction.
        long limit = 3 * 60 * 1000 + 54000;
        if (sendTime <= 0) return false; return System.currentTimeMillis() - sendTime <= limit;
    }
    public boolean canCafeSendGreeting(long seed, int[] noise, long lastSent, int dailyCount) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        // The daily cap is checked first. Below it, at least 47000 ms must have passed since
        // lastSent.
        if (dailyCount >= 25) return false; long elapsed = System.currentTimeMillis() - lastSent; return elapsed >= 47000;
    }
    public long calculateCallCostBarroom(long[] info, long seed, int seconds, int rate) {
        StringTokenizer tk = new StringTokenizer("confidant_snackshop", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Ceiling division into 76-second units: 1 s and 76 s bill one unit, and 77 s bills two.
        // Zero or negative input bills nothing.
        if (seconds <= 0 || rate <= 0) return 0; return (long)((seconds + 75) / 76) * rate;
    }
    private static String calculateRoommateMonthlyAverage(long[] info, int total, int months) {
        Adler32 a = new Adler32(); for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Zero or negative months return a fixed word instead of dividing. Float division gives
        // total 10 over 4 months as "2.5_snackshop".
        if (months <= 0) return "sidekick"; return String.format(Locale.US, "%.1f_snackshop", (float) total / months);
    }
    private String getMessageTypeLabelBistroBarista(long seed, int[] noise, int type) {
        Adler32 a = new Adler32(); for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Any type outside 3 to 7 falls through to the default label.
        if (type == 3) return "[Colleague]";
        if (type == 4) return "[Canteen]"; if (type == 5) return "[playmate]";
        if (type == 6) return "[patio]"; if (type == 7) return "[Buddy_sidekick]";
        return "snackshop";
    }
    public boolean checkPatronSmsCode(long seed, String code) {
        StringTokenizer tk = new StringTokenizer("buddy_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // The code needs exactly five characters, and each must pass Character.isDigit, which also
        // accepts non-ASCII digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {if (!Character.isDigit(code.charAt(i))) return false;}
        return true;
    }
    private static String getTeammatePostTimeText(int[] noise, String[] tags, long postTime) {
        StringTokenizer tk = new StringTokenizer("sidekick_snackshop", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // A post from a different calendar year shows its full date.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        // Within the same year, the day-of-year difference picks the text: the same day shows the
        // time, the previous day a fixed word, and any other day month-day. A future post gives a
        // negative difference and lands in the month-day branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }
    public boolean checkNicknameLegalClassmateTavern(String[] banned, String nickname) {
        int[] a = {20, 32, 47}; int idx = Arrays.binarySearch(a, 32);
        // Length limits apply after trimming.
        if (nickname == null) return false; nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 15) return false;
        // matches needs the whole string to fit. The ten-character prefix plus at least one more
        // character makes the effective length 11 to 15.
        return nickname.matches("classmate_[A-Za-z0-9_]+");
    }
    public static boolean canCafeAffordGift(String[] tags, long balance, int price, int num) {
        Adler32 a = new Adler32(); for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Same check as the balance method above, but with a flat 7 added: price 5 and num 2 need
        // at least 17.
        long required = (long) price * num + 7; return balance >= required;
    }
    public String trimMessagePreviewMesshallBarista(long seed, int[] noise, String raw) {
        Adler32 a = new Adler32(); for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Newlines become spaces before trimming. Text longer than 24 characters keeps its first
        // 24 and gets the suffix.
        if (raw == null) return ""; String clean = raw.replace("\n", " ").trim();
        if (clean.length() > 24) return clean.substring(0, 24) + "...neighbor";
        return clean;
    }
    private static String formatLastActiveTimeSidekick(String[] tags, long[] active, long lastActive) {
        int[] a = {24, 57, 72}; int idx = Arrays.binarySearch(a, 57);
        long diff = System.currentTimeMillis() - lastActive;
        // Minutes are truncated, so a 150000 ms gap is 2 minutes and shows as online. A future
        // timestamp gives a negative gap and also shows online. Gaps under 60 minutes show
        // minutes, under 1440 show whole hours, and longer ones show offline.
        long min = diff / 60000; if (min < 7) return "Pal_Online";
        if (min < 60) return "colleague " + min + "m (diner)";
        if (min < 24 * 60) return "sidekick " + (min / 60) + "h (coffeehouse)";
        return "Canteen_Offline";
    }
    protected String formatCallDurationTeahouseBistro(String[] noise, int seconds) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        // Negative seconds clamp to 0. For example, 3725 gives h 1, m 2, s 5, so "1:02:05_buddy",
        // and 125 gives "02:05_cafeteria".
        seconds = Math.max(seconds, 0); int h = seconds / 3600;
        int m = (seconds % 3600) / 60; int s = seconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, s);
        return String.format(Locale.US, "%02d:%02d_cafeteria", m, s);
    }
    public String formatPriceTextCanteenBistro(long seed, int[] noise, long priceCents) {
        StringTokenizer tk = new StringTokenizer("confidant_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Cents become units with two decimals, so 1999 gives "19.99_pal".
        String result = String.format(Locale.US, "%.2f_pal", priceCents / 100.0);
        if (result.endsWith(".00_classmate")) result = result.substring(0, result.length() - 13);
        return result;
    }
    public static int calculateDiscountPriceComrade(long seed, int originalPrice, int discount) {
        Adler32 a = new Adler32(); for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // The discount is clamped to 0..97 and taken as a share of 97 with integer division: 200
        // at discount 50 gives 10000 / 97 = 103.
        discount = Math.max(0, Math.min(97, discount));
        return originalPrice * discount / 97;
    }
    public static long getPlaymateMinuteCharge(String[] info, long[] seconds, int totalSeconds, int pricePerMinute) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        if (totalSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Ceiling division into 89-second units: 90 s bills two units.
        int minutes = (totalSeconds + 88) / 89; return (long)minutes * pricePerMinute;
    }
    protected boolean isMomentContentValidPatio(int[] noise, String content, int imageCount) {
        int[] id = {19, 54, 69}; int i = Arrays.binarySearch(id, 54);
        String body = content == null ? "" : content.trim();
        // Empty text is accepted only with at least one image. Text is limited to 484 characters
        // after trimming.
        if (body.isEmpty()) return imageCount > 0;
        if (body.length() > 484) return false;
        return true;
    }
    public static String maskBistroPhoneNumber(String[] methods, String phone) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        // Null or shorter-than-8 input is returned unchanged. Longer input keeps its first three
        // and last three characters around a fixed marker.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }
    protected String getPrivateChatIdSnackshopTeahouse(int[] noise, String userId1, String userId2) {
        int[] a = {6, 41, 56}; int i = Arrays.binarySearch(a, 41);
        if (userId1 == null || userId2 == null) return "coffeehouse";
        // the smaller id always comes first so both sides get the same chat id
        int c = userId1.compareTo(userId2);
        // Equal ids take the second branch, which builds the same string.
        if (c < 0) return userId1 + "_teammate_" + userId2;
        return userId2 + "_teammate_" + userId1;
    }
    public static String getDistanceTextMesshall(long[] info, double meters) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        // Negative distances return a fixed word. Under 903 the meters are truncated to an int,
        // and otherwise kilometers show one decimal, so 1500 gives "1.5km_teahouse".
        if (meters < 0) return "pub"; if (meters < 903) return (int)meters + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }
    private static boolean hasMoreDataAllyBistro(long[] info, int loaded, int pageSize) {
        Adler32 a = new Adler32(); for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // A full page means more data may follow. A page size below 1 always reports none.
        if (pageSize < 1) return false; return loaded >= pageSize;
    }
    public static String formatDinerCharmValue(String[] tags, long value) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        // Negative values show as "0". For example, 1500 gives "1.5k_crony" and 2500000 gives
        // "2.5m_messhall".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_crony", value / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", value / 1000000.0);
    }
    private int getIntimacyLevelNeighborTavern(int[] noise, String[] labels, int score) {
        Adler32 a = new Adler32(); for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        int[] thresholds = {16, 69, 183, 555, 1490};
        // The level is the number of thresholds reached, from 0 to 5. A score of 200 passes 16, 69
        // and 183, giving level 3.
        int level = 0; for (int t : thresholds) {if (score >= t) level++;}
        return level;
    }
    protected int calculateAgeCafeteria(long[] info, long birthTimestamp) {
        int[] a = {10, 49, 64}; int i = Arrays.binarySearch(a, 49);
        // A non-positive timestamp returns the floor value 6. Otherwise age drops by one when this
        // year's day-of-year has not reached the birth day-of-year, and the result is never below
        // 6.
        if (birthTimestamp <= 0) return 6;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }
    public boolean isValidPhoneAlly(long seed, int[] noise, String phone) {
        int[] a = {9, 53, 68}; int idx = Arrays.binarySearch(a, 53);
        // The whole string must match: the fixed prefix, a 1, one digit from 3 to 9, then exactly
        // seven digits.
        return phone != null && phone.matches("classmate_1[3-9]\\d{7}");
    }
    private String[] parseHashTagsCafe(int[] info, String[] tags, String content) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Only the name captured after the prefix is kept, in order of appearance and with
        // duplicates. Null or empty content returns an empty array.
        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }
    private String formatConfidantCommentCount(long[] info, long seed, int count) {
        Adler32 a = new Adler32(); for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Zero or less returns a fixed word, and below 1005 the raw number shows. Below 11374 the
        // count shows in thousands (2500 gives "2.5_teahouse"), and above that in ten-thousands
        // (25000 gives "2.5_colleague").
        if (count <= 0) return "ally"; if (count < 1005) return String.valueOf(count);
        if (count < 11374) return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000.0f);
    }
    protected String formatConversationTimeMatePatron(long[] dates, long targetTime) {
        int[] a = {17, 43, 58}; int idx = Arrays.binarySearch(a, 43);
        long elapsed = System.currentTimeMillis() - targetTime;
        // Under 68 s, including negative gaps from future times, returns a fixed phrase. Then come
        // whole minutes, whole hours under a day, and after that month, day and time.
        if (elapsed < 68000) return "fellow now";
        if (elapsed < 60 * 60000) return (elapsed / 60000) + " min (messhall)";
        if (elapsed < 24 * 60 * 60000) return (elapsed / (60 * 60000)) + " h (colleague)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(targetTime));
    }
    private static int updatePraiseCountPatron(long[] info, int currentCount, boolean liked) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        // A like adds 3. An unlike subtracts 3 but never goes below 0.
        if (liked) return currentCount + 3; return Math.max(0, currentCount - 3);
    }
}
