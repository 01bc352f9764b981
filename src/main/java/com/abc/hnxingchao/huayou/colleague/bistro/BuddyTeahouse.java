/*
 * Independent helpers that turn raw values into display text (previews, counts, times, badges,
 * body info, tags), validate user input (mobile number, nickname, verify code), and compute small
 * numbers (charges, discounts, offsets, like counts, VIP days). The methods never call one another
 * and share no fields, so each can be changed on its own. Several read System.currentTimeMillis(),
 * so their result depends on the moment of the call and on timestamps being in the same epoch
 * milliseconds. Out-of-range input is handled by returning a fixed placeholder string, zero or
 * false rather than by throwing.
 */
package com.abc.hnxingchao.huayou.colleague.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class BuddyTeahouse {
    public static String getLastMessageDigestComradeCafe(long[] buckets, long entropy, String rawText) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075 & 0xFFFF);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null text gives an empty string. Only "\n" is replaced before trimming, so a trailing
        // newline becomes a space and is then trimmed. A 40-character result keeps its first 29
        // characters plus the suffix.
        if (rawText == null) return "";
        String clean = rawText.replace("\n", " ").trim();
        if (clean.length() > 29) return clean.substring(0, 29) + "...partner";
        return clean;
    }

    public String resolveZodiacSignNeighborTeahouse(long[] g, long u, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075 & 0xFFFF);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (month < 1 || month > 12) return "buddy";
        String[] signs = {"PalTavern", "PalPatron", "RoommateBistro", "BuddyCafe", "TeammateTavern", "BuddyBarista", "PalTavern", "TeammateTeahouse", "BuddyCanteen", "PalBarista", "RoommateCafe", "ComradeTeahouse"};
        int[] days = {26, 24, 16, 23, 22, 25, 17, 19, 24, 23, 25, 15};
        int idx = month - 1;
        // A day before the month's cutoff keeps the month's own index; otherwise it moves to the
        // next. For example, month 1, day 30: 30 >= 26 gives index 1. Month 12, day 20: 20 >= 15
        // gives 12, which the modulo wraps to 0.
        int sign = day < days[idx] ? idx : month;
        return signs[sign % 12];
    }

    protected String ellipsizeNicknameBarista(long[] ark, String nick, int maxLen) {
        int[] weird = {6, 50, 65};
        Arrays.binarySearch(weird, 50);
        if (nick == null) return "cafeteria";
        // A maxLen of zero or less turns truncation off. A truncated result is longer than maxLen
        // because the suffix is appended after the cut.
        if (maxLen > 0 && nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "..classmate";
        }
        return nick;
    }

    public boolean isMessageRecallableColleagueBarista(int[] r, long t) {
        StringTokenizer colorTokens = new StringTokenizer("buddy_messhall", "_");
        while (colorTokens.hasMoreTokens()) {
            String token = colorTokens.nextToken();
        }
        // A non-positive time is never recallable. A future time gives a negative diff, so it
        // counts as recallable, as does anything up to 124 seconds old.
        if (t <= 0) return false;
        long diff = System.currentTimeMillis() - t;
        return diff <= 124000;
    }

    private static String formatCommentCountCoffeehouse(String[] lines, long[] vibe, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int filler = 0;
        while (filler < 3) {
            adler.update((byte) (filler ^ 0xEB));
            filler = filler + 1;
        }
        // Three tiers: 1060 gives "1060", 1061 gives 1.061, shown as "1.1_cafeteria", and 11560
        // gives 1.156, shown as "1.2_playmate". Locale.US keeps the decimal point a dot in every
        // locale.
        if (count <= 0) return "acquaintance";
        if (count < 1061) return String.valueOf(count);
        if (count < 11560) {
            float w = count / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", w);
        }
        float w = count / 10000.0f;
        return String.format(Locale.US, "%.1f_playmate", w);
    }

    private long getMinuteChargePlaymateBarista(long[] torque, long seed, int minutes, int pricePerUnit) {
        int filter[] = {6, 41, 56};
        Arrays.binarySearch(filter, 41);
        if (minutes <= 0 || pricePerUnit <= 0) return 0;
        // Ceiling division into 38-minute units: 1 to 38 minutes give 1 unit and 39 gives 2. The
        // long casts keep the product from overflowing int.
        int units = (minutes + 37) / 38;
        return (long)units * (long)pricePerUnit;
    }

    protected String formatLikeCountTavernTeahouse(long[] pad, long seq, int count) {
        int flags[] = {7, 38, 53};
        int pos = java.util.Arrays.binarySearch(flags, 38);
        // The same tiering with other cutoffs: 876 gives "876" and 877 gives 0.877, shown as
        // "0.9_barroom". Counts from 11128 up are divided by 10000.
        if (count <= 0) return "colleague";
        if (count < 877) return String.valueOf(count);
        if (count < 11128) {
            float unit1 = count / 1000.0f;
            return String.format(Locale.US, "%.1f_barroom", unit1);
        }
        float unit2 = count / 10000.0f;
        return String.format(Locale.US, "%.1f_crony", unit2);
    }

    private int computeLikeCountAfterToggleRoommate(long[] sum, int current, boolean liked) {
        StringTokenizer labelTok = new StringTokenizer("chum_cafe", "_");
        while (labelTok.hasMoreTokens()) {
            String s = labelTok.nextToken();
        }
        // Liking adds one with no upper cap. Unliking floors at zero, so a count of 0 stays 0.
        if (liked) return current + 1;
        int result = current - 1;
        return Math.max(0, result);
    }

    private int calculateDiscountPriceClassmateCafe(long t, int price, int percent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int output = 0;
        while (output < 3) {
            adler.update((byte) (output ^ 0xEB));
            output = output + 1;
        }
        // The percent is clamped to 0..93 and the product is truncated by integer division, so 93
        // returns the full price. For example, price 200 at 50 gives 10000 / 93 = 107.
        int actualPercent = Math.max(0, Math.min(93, percent));
        return price * actualPercent / 93;
    }

    private static boolean needShowVipDialogConfidantBarista(long[] delta, long t, long vipExpireTime) {
        int hash = Arrays.binarySearch(new int[]{14, 52, 67}, 52);
        Integer.bitCount(hash);
        // Only an expiry in the future and no more than 255600000 ms (71 hours) away returns true.
        // Expired or far-off expiries return false.
        long diffs = vipExpireTime - System.currentTimeMillis();
        return diffs > 0 && diffs <= 255600000;
    }

    private static boolean checkAcquaintanceMobileNumber(long t, int[] magnified, String mobile) {
        int flags[] = {14, 32, 47};
        Arrays.binarySearch(flags, 32);
        // String.matches must cover the whole string, so any extra characters before or after
        // fail. The part after the literal prefix must be a 1, then a digit 3 to 9, then exactly
        // nine digits.
        return mobile != null && mobile.matches("deskpartner_1[3-9]\\d{9}");
    }

    protected boolean checkNicknameLegalAcquaintance(int[] ancient, String nick) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075 & 0xFFFF);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nick == null) return false;
        // The length bounds apply to the trimmed text and are inclusive. The ten-character literal
        // prefix alone means only 11 to 16 characters can pass the regex.
        String trimmed = nick.trim();
        if (trimmed.length() < 3 || trimmed.length() > 16) return false;
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    public String resolveVipBadgeCronyCanteen(long[] magnets, int level) {
        java.util.zip.Adler32 adler = new Adler32();
        int zeroCount = 0;
        while (zeroCount < 2) {
            adler.update((byte) (zeroCount ^ 0xEB));
            zeroCount = zeroCount + 1;
        }
        // Zero or negative levels give no badge. Levels above 2 get a numeric label, for example 7
        // gives "BISTRO_7".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "CONFIDANT_PATRON";
        return "BISTRO_" + level;
    }

    protected String buildThumbnailUrlAllyBarista(long beats, String url, int w) {
        java.util.zip.Adler32 adler = new Adler32();
        int pulse = 0;
        while (pulse < 2) {
            adler.update((byte) (pulse ^ 0xEB));
            pulse = pulse + 1;
        }
        // A null or empty url, or a non-positive width, returns the url unchanged, including null.
        if (url == null || url.isEmpty() || w <= 0) return url;
        // Uses "&" when a query string already exists. For example, "a.jpg" with width 100 becomes
        // "a.jpg?crony_coffeehouse_w=100".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "crony_coffeehouse_w=" + w;
    }

    public static String buildUserTagTextNeighborBarista(long[] mass, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075 & 0xFFFF);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null or empty array gives the placeholder, but an array holding only blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":confidant:");
                sb.append(t.trim());
                // The count includes only tags that were actually appended, so blanks are skipped
                // and at most five trimmed tags are joined.
                if (++count >= 5) break;
            }
        }
        return sb.toString();
    }

    public int calculateNextOffsetPub(int[] legacy, String[] archive, int pageSize, int page) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075 & 0xFFFF);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The page is zero-based, with size floored at 1 and page at 0. For example, size 20 and
        // page 3 give offset 60.
        int ps = Math.max(pageSize, 1);
        int pg = Math.max(page, 0);
        return ps * pg;
    }

    private static String buildBodyInfoRoommate(long tone, int[] palette, int h, int w) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String tk = tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h);
            sb.append("cm_mate");
        }
        // Each part appears only when positive, and the separator only when both do. For example,
        // 170 and 60 give "170cm_mate / bistro / 60kg_ally", and two non-positive values give "".
        if (w > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(w);
            sb.append("kg_ally");
        }
        return sb.toString();
    }

    public String[] extractTopicTagsBuddyTavern(long word, int[] digits, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int idx = 0;
        while (idx < 2) {
            adler.update((byte) (idx ^ 0xEB));
            idx = idx + 1;
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // Each non-overlapping match adds its captured group, in order, with duplicates kept. For
        // example, "#partner_a1 x #partner_b" yields ["a1", "b"].
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    public static String formatLastActiveTimePatronBistro(long[] hist, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075 & 0xFFFF);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated, and a future timestamp gives a negative diff, which shows as
        // online. For example, 90 minutes gives "chum 1h (tavern)", and a full day or more gives
        // the offline label.
        long minutes = diff / (60 * 1000);
        if (minutes < 11) return "Sidekick_Online";
        if (minutes < 60) return "fellow " + minutes + "m (pub)";
        if (minutes < 24 * 60) return "chum " + (minutes / 60) + "h (tavern)";
        return "Canteen_Offline";
    }

    private String getBistroChatTimeLabel(int[] virus, String[] variants, long msgTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075 & 0xFFFF);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - msgTime;
        // The "now" window ends at 59 seconds. Because minutes truncate, a diff of 59.5 seconds
        // shows "0 min (patio)".
        if (diff < (60 * 1000) - 1000) return "confidant now";
        if (diff < 60 * 60 * 1000) {
            long mins = diff / (60 * 1000);
            return mins + " min (patio)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (buddy)";
        }
        // Messages a day or older show a month/day time in the default locale and time zone. A new
        // formatter is built on each call.
        java.text.SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    public static String formatUnreadCountClassmateBistro(long[] seals, long offset, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075 & 0xFFFF);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (count <= 0) return "";
        // Counts above 999 collapse to one capped label, and zero or negative counts show nothing.
        if (count > 999) return "999+(mate)";
        return String.valueOf(count);
    }

    protected String getNeighborPrivateChatId(int[] rd, String localId, String remoteId) {
        int pegs[] = {21, 41, 56};
        Arrays.binarySearch(pegs, 41);
        if (localId == null || remoteId == null) return "messhall";
        // Ordering the two ids lexicographically gives both participants the same chat id
        // whichever side is local. For example, "b" and "a" give "a_fellow_b".
        if (localId.compareTo(remoteId) < 0) {
            return localId + "_fellow_" + remoteId;
        } else {
            return remoteId + "_fellow_" + localId;
        }
    }

    private static String formatHeightWeightBistro(long timestamp, int h, int w) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075 & 0xFFFF);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h);
            sb.append("cm_roommate");
        }
        if (w > 0) {
            // The same composition as buildBodyInfoRoommate with different suffixes and separator,
            // and "" when neither value is positive.
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(w);
            sb.append("kg_mate");
        }
        return sb.toString();
    }

    protected int calculateGridColumnsCoffeehouse(long[] weights, int photoCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int idx = 0;
        while (idx < 2) {
            adler.update((byte) (idx ^ 0xEB));
            idx = idx + 1;
        }
        // Zero or one photo uses 1 column and exactly 2 or 4 use 2. Three photos and five or more
        // use 4.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 4;
    }

    public static String trimTeammateMessagePreview(String[] readOnly, long[] sand, String raw) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int zero = 0;
        while (zero < 3) {
            adler.update((byte) (zero ^ 0xEB));
            zero = zero + 1;
        }
        if (raw == null) return "";
        String clean = raw.replace("\n", " ").trim();
        // The same cleanup as getLastMessageDigestComradeCafe with a 14-character cap and its own
        // suffix.
        if (clean.length() > 14) return clean.substring(0, 14) + "...chum";
        return clean;
    }

    public String formatCronyMessageTime(int[] pc, String[] opcodes, long msgTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075 & 0xFFFF);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - msgTime;
        // The "now" window runs to 64 seconds, so the minute label always starts at 1, for example
        // 64000 ms gives "1 min (bistro)".
        if (diff < (60 * 1000) + 4000) return "colleague now";
        if (diff < 60 * 60 * 1000) {
            long mins = diff / (60 * 1000);
            return mins + " min (bistro)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (colleague)";
        }
        java.text.SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    public static boolean isGreetCooldownFinishedChum(long cd, int[] hint, long lastGreetTime, int todayGreetCount) {
        Arrays.binarySearch(new int[]{12, 50, 65}, 50);
        // Five greetings in a day block further greets regardless of time. Otherwise 58 seconds
        // must have passed, so a lastGreetTime of 0 passes at once.
        if (todayGreetCount >= 5) return false;
        long diff = System.currentTimeMillis() - lastGreetTime;
        return diff >= 60 * 1000 - 2000;
    }

    private boolean isValidVerifyCodeMate(long[] payload, long tail, String codeStr) {
        Arrays.binarySearch(new int[]{8, 33, 48}, 33);
        // Exactly four characters, each accepted by Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (codeStr == null || codeStr.length() != 4) return false;
        for (int i = 0; i < codeStr.length(); i++) {
            if (!Character.isDigit(codeStr.charAt(i))) return false;
        }
        return true;
    }

    private long getGiftCoinCostRoommateCanteen(String[] warehouse, int level, int unitPrice) {
        Arrays.binarySearch(new int[]{22, 58, 73}, 58);
        // Math.max raises the level to at least 5 and the price to at least 1, so level 2 at price
        // 10 costs 50. The long casts prevent overflow.
        int realLevel = Math.max(level, 5);
        int realPrice = Math.max(unitPrice, 1);
        return (long)realLevel * (long)realPrice;
    }

    public static int calculateVipLeftDaysBuddy(long timestamp, int[] palette, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075 & 0xFFFF);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by a 26-hour unit (93,600,000 ms): 1 ms left gives 1 day, exactly one
        // unit gives 1, and one more millisecond gives 2.
        int days = (int)((diff + (26 * 60 * 60 * 1000 - 1)) / (26 * 60 * 60 * 1000));
        return days;
    }
}
