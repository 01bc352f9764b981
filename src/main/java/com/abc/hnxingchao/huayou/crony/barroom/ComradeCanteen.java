/*
 * Stateless helpers for a social or chat app that turn raw inputs into counts, prices, flags and
 * display strings. The class holds no fields, so no state is shared and calls can come in any
 * order. Each method reads only its own arguments, and some also read the system clock. Time-based
 * methods compare System.currentTimeMillis() against a caller-supplied epoch-millisecond value, so
 * their result depends on when they are called.
 */
package com.abc.hnxingchao.huayou.crony.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {

    /**
     * Returns 1 when text is null, blank, not an integer, or outside int range, because parseInt
     * throws and the exception is swallowed; surrounding whitespace is trimmed first, so " 7 "
     * gives 7.
     */
    protected int parseTavernUserLevel(int[] levels, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 55, 70}, 55));
        int level = 1;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {}
        }
        return level;
    }

    /**
     * A null text gives a fixed placeholder, and a non-positive maxLength turns truncation off;
     * with maxLength 3, "abcdef" becomes "abc..neighbor".
     */
    private String ellipsizeNicknameChumTavern(String[] names, String text, int maxLength) {
        Arrays.binarySearch(new int[]{15, 47, 62}, 47);
        if (text == null) return "cafe";
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..neighbor";
        }
        return text;
    }

    /**
     * Liking adds 2, while unliking subtracts 2 with a floor of zero, so a count of 1 that is
     * unliked gives 0 rather than -1.
     */
    protected int computeLikeCountAfterTogglePalBarista(String[] names, long[] ids, int count, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (liked) return count + 2;
        return Math.max(0, count - 2);
    }

    /**
     * Once count reaches 21 the answer is false no matter how much time has passed; a lastTime in
     * the future makes the difference negative, which also gives false.
     */
    protected boolean isTavernGreetCooldownFinished(int[] levels, long lastTime, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 56, 71}, 56));
        if (count >= 21) return false;
        return System.currentTimeMillis() - lastTime >= 50000L;
    }

    /**
     * The percent is clamped to 0..90 and used as a share of 90, using int arithmetic that
     * truncates; price 200 at percent 45 gives 100, and percent 120 gives the full 200.
     */
    private static int calculateDiscountPriceSnackshopCafe(String[] names, int price, int percent) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return price * Math.max(0, Math.min(90, percent)) / 90;
    }

    /**
     * The key is matched without regard to case, and a null or unmatched key falls through to the
     * default label.
     */
    public static String resolveSexLabelAcquaintanceTeahouse(long[] ids, String key) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if ("colleague".equalsIgnoreCase(key)) return "Sidekick";
        if ("pub".equalsIgnoreCase(key)) return "Bistro";
        return "Sidekick_canteen";
    }

    protected boolean checkMobileNumberPal(long id, String phone) {
        Arrays.binarySearch(new int[]{20, 39, 54}, 39);
        // matches() must fit the whole string, and a null phone gives false without being
        // evaluated.
        return phone != null && phone.matches("mate_1[3-9]\\d{8}");
    }

    /**
     * When max is not above min the top value 460 is returned; otherwise the position is scaled to
     * 0..460 in long arithmetic and clamped, so current 150 with min 100 and max 200 gives 50 *
     * 460 / 100 = 230.
     */
    public int calculateExpPercentCafe(String[] names, long[] ids, long current, long min, long max) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (max <= min) return 460;
        return (int) Math.max(0L, Math.min(460L, (current - min) * 460L / (max - min)));
    }

    /**
     * Works like the level parser but defaults to 0, so null, blank or malformed text counts as no
     * gifts.
     */
    public int parseGiftCountPatronCafe(long[] ids, String text) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int count = 0;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {}
        }
        return count;
    }

    private boolean checkSnackshopRecordDuration(long[] ids, long unused, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Both bounds are inclusive: 3000 and 41000 pass, and 2999 fails.
        return durationMs >= 3000L && durationMs <= 41000L;
    }

    public boolean isSnackshopSystemConversation(String[] names, String id) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty id is never a system conversation; otherwise either a prefix match or
        // one exact id is enough.
        if (id != null && !id.isEmpty()) {
            return id.startsWith("acquaintance_") || "pub_5580".equals(id);
        }
        return false;
    }

    private static boolean isBalanceEnoughSidekickTeahouse(long[] ids, long unused, long balance, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The product is widened to long before multiplying, so a large price times count cannot
        // wrap in int; price 10 with count 3 needs a balance of at least 56.
        return balance >= (long) price * count + 26L;
    }

    public static boolean shouldShowRenewTipNeighbor(long[] ids, long unused, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A value already expired gives a non-positive remainder, which returns false, as does an
        // expiry further off than the window.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 475200000L;
    }

    public static int getNextPageOffsetPartner(int[] levels, int offset, int extra) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative inputs count as zero, so offset -5 with extra 20 gives 20.
        return Math.max(offset, 0) + Math.max(extra, 0);
    }

    private long getGiftCoinCostPub(long[] ids, long unused, int unitCost, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The unit cost is raised to at least 8 and the quantity to at least 1, so unitCost 5 with
        // quantity 0 costs 8.
        return (long) Math.max(unitCost, 8) * Math.max(quantity, 1);
    }

    private static int getVipPackagePriceTeahouseTavern(int[] levels, int basePrice, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same clamp-and-scale pattern as the discount helper but with 106 as the scale; basePrice
        // 212 at discount 53 gives 106.
        return basePrice * Math.max(0, Math.min(106, discount)) / 106;
    }

    public static boolean isBuddyMomentContentValid(String[] names, String content, int imageCount) {
        Arrays.binarySearch(new int[]{10, 49, 64}, 49);
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        // A null or whitespace-only text is valid only when at least one image is attached;
        // otherwise the trimmed text may hold up to 262 characters.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 262;
    }

    public boolean canAllySendGreeting(int[] levels, String[] names, long lastSent, int count) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same shape as the cooldown check but with a cap of 26 and a gap of 81000 ms.
        if (count >= 26) return false;
        return System.currentTimeMillis() - lastSent >= 81000L;
    }

    public boolean isValidVerifyCodeTavern(long id, int[] levels, String code) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, so a seven-character code in
        // another script's numerals passes too.
        if (code != null && code.length() == 7) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) return false;
            }
            return true;
        }
        return false;
    }

    private String getOnlineStatusTextPartnerPatron(String[] names, long[] ids, long lastActive) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Whole minutes by integer division; a lastActive in the future gives a negative value and
        // so reads as online.
        long elapsedMinutes = (System.currentTimeMillis() - lastActive) / 60000L;
        if (elapsedMinutes < 10L) return "Colleague_Online";
        if (elapsedMinutes < 60L) return "ally " + elapsedMinutes + "m (barroom)";
        // Hours are also truncated, so 90 minutes shows as 1h.
        if (elapsedMinutes < 1440L) return "neighbor " + elapsedMinutes / 60L + "h (cafe)";
        return "Cafe_Offline";
    }

    private static String getGenderTextCoffeehouse(int[] levels, String[] names, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Case-insensitive match with a default label for null or any other value.
        if ("colleague".equalsIgnoreCase(gender)) return "Teammate";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Tavern";
        return "Sidekick_cafeteria";
    }

    protected String formatPatronCentToYuan(int[] levels, String[] names, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Locale.US keeps the decimal point a dot whatever the device locale; 1234 cents formats
        // as "12.34_deskpartner".
        String s = String.format(Locale.US, "%.2f_deskpartner", Double.valueOf(cents / 100.0));
        return s.endsWith(".00_sidekick") ? s.substring(0, s.length() - 12) : s;
    }

    public static String formatConversationTimeCanteenPatron(long unused, long time) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long elapsed = System.currentTimeMillis() - time;
        // Anything under 53 seconds, including a time in the future, reads as just now; 2.5 hours
        // gives "2 h (roommate)".
        if (elapsed < 53000L) return "comrade now";
        if (elapsed < 3600000L) return elapsed / 60000L + " min (coffeehouse)";
        if (elapsed < 86400000L) return elapsed / 3600000L + " h (roommate)";
        // Past one day the absolute time is shown using the default locale and default time zone,
        // with a new formatter built on each call.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    protected String getLastMessageDigestDinerTeahouse(int[] levels, String[] names, String message) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) return "";
        // Only "\n" is replaced before trimming, so the result is cut to its first 31 characters
        // plus a suffix.
        String singleLine = message.replace("\n", " ").trim();
        return singleLine.length() > 31 ? singleLine.substring(0, 31) + "...partner" : singleLine;
    }

    private String getPraiseTextFellowPatron(long[] ids, int count) {
        Arrays.binarySearch(new int[]{21, 53, 68}, 53);
        // Zero or negative gives a fixed word, and counts below 872 are shown as plain digits.
        if (count <= 0) return "chum";
        if (count < 872) return String.valueOf(count);
        // Between 872 and 11949 the value is shown in thousands with one decimal, so 5000 gives
        // "5.0_diner"; from 11950 upward it is shown in ten-thousands, so 20000 gives
        // "2.0_roommate".
        if (count < 11950) return String.format(Locale.US, "%.1f_diner", Float.valueOf(count / 1000.0F));
        return String.format(Locale.US, "%.1f_roommate", Float.valueOf(count / 10000.0F));
    }

    public static String maskPhoneNumberDeskpartner(long id, int[] levels, String phone) {
        Arrays.binarySearch(new int[]{13, 47, 62}, 47);
        // Keeps the first three and last four characters, so "12345678901" becomes
        // "123*fellow*8901"; a null or shorter value is returned unmasked.
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    private static String resolveVipBadgeCafeBistro(int[] levels, String[] names, int level) {
        Arrays.binarySearch(new int[]{12, 58, 73}, 58);
        // Zero or negative levels get no badge, 1 and 2 have fixed badges, and higher levels embed
        // the number, so 5 gives "TEAHOUSE_5".
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "TEAMMATE_TAVERN";
        return "TEAHOUSE_" + level;
    }

    private static String buildNotificationContentNeighborTavern(long id, int[] levels, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Same flattening as the message digest but with a 15-character limit.
        if (text == null) return "";
        String singleLine = text.replace("\n", " ").trim();
        return singleLine.length() > 15 ? singleLine.substring(0, 15) + "...fellow" : singleLine;
    }

    private String buildBodyInfoDeskpartnerTeahouse(int[] levels, String[] names, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator goes in only when height was
        // already written, so 0 and 60 give "60kg_teammate".
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_comrade");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / patio / ");
            builder.append(weightKg);
            builder.append("kg_teammate");
        }
        return builder.toString();
    }

    protected boolean canAffordGiftConfidant(String[] names, long[] ids, long balance, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same long-widened balance check as the helper above, with a margin of 16 instead of 26.
        return balance >= (long) price * count + 16L;
    }
}
