/*
 * Formats numbers, prices and counts as display strings, and builds styled text with size, colour
 * and strikethrough spans. It also wraps text to a TextView's width by inserting line breaks.
 * Price formatting rounds to two decimals with BigDecimal and then passes the result to
 * formatNumber. Wrapping first runs cleanText on the input, then measures each line with the
 * view's Paint and splits it character by character when too wide. The methods keep no state, and
 * patterns and format strings are decoded on each call.
 */
package unnamed;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class TextHelper 
{
  public static void setWrappedText(TextView textView, String text) 
  {
    // A width of 0 makes wrapTextToWidth measure the view itself to find the width.
    wrapTextToWidth(textView, text, 0);
  }
  
  public static String formatNumber(double value) 
  {
    String text = String.valueOf(value);
    if (text.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{})))
    {
      // The cast truncates toward zero and saturates outside the int range, so a value beyond
      // about 2.1 billion becomes Integer.MAX_VALUE or MIN_VALUE.
      int intValue = (int)value;
      return String.valueOf(intValue);
    } 
    else 
    {
      return text;
    } 
  }
  
  /**
   * The four replacements run in order, so each pattern sees the output of the ones before it.
   * Whatever matches the final pattern is then removed and the result trimmed. Null text throws.
   */
  public static String cleanText(String text) 
  {
    String processedText = text.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), 
      StringDecoder.decode(new byte[]{}, new byte[]{}));
    processedText = processedText.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), 
      StringDecoder.decode(new byte[]{}, new byte[]{}));
    processedText = processedText.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), 
      StringDecoder.decode(new byte[]{}, new byte[]{}));
    processedText = processedText.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), 
      StringDecoder.decode(new byte[]{}, new byte[]{}));
    
    Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
    return pattern.matcher(processedText).replaceAll("").trim();
  }
  
  public static boolean matchesPattern(String input) 
  {
    Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
    // matches() requires the whole input to fit the pattern, not just part of it. Null input
    // throws.
    return pattern.matcher(input).matches();
  }
  
  public static CharSequence formatPrice(double price) 
  {
    // new BigDecimal(double) keeps the exact binary value, so 2.675, stored as 2.67499999…, rounds
    // to 2.67 rather than 2.68. NaN or infinity throws NumberFormatException here.
    BigDecimal bigDecimal = new BigDecimal(price);
    price = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    return formatNumber(price);
  }
  
  public static CharSequence formatNonNegativePrice(double price) 
  {
    // Negative values, -0.0 and NaN all fail the > 0.0 test and format as 0. Positive infinity
    // still throws.
    BigDecimal bigDecimal = new BigDecimal(price > 0.0 ? price : 0.0);
    price = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    return formatNumber(price);
  }
  
  public static String formatCount(String countStr) 
  {
    try 
    {
      // Examples: "1500000" becomes 1.5 passed to the millions format, "25000" becomes 2.5 passed
      // to the ten-thousands format, and "0042" or "-5" come back unchanged. A null or non-numeric
      // string gives "".
      int count = Integer.parseInt(countStr);
      if (count >= 1000000) 
      {
        double millions = (double)count / 1000000.0;
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), millions);
      } 
      else if (count >= 10000) 
      {
        double tenThousands = (double)count / 10000.0;
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), tenThousands);
      } 
      else 
      {
        return countStr;
      } 
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
      return "";
    } 
  }
  
  public static SpannableStringBuilder sizeSpan(CharSequence text, int size) 
  {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append(SpannableString.valueOf(text));
    // The size span is applied only when the text is longer than one character, so single
    // characters keep their size.
    if (builder.length() > 1) 
    {
      AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
      builder.setSpan(sizeSpan, 0, text.length(), 33);
    } 
    return builder;
  }
  
  public static SpannableStringBuilder twoColorSpan(CharSequence text, int splitIndex, int color1, int color2) 
  {
    SpannableStringBuilder builder = SpannableStringBuilder.valueOf(text);
    if (text.length() > 1) 
    {
      ForegroundColorSpan span1 = new ForegroundColorSpan(color1);
      ForegroundColorSpan span2 = new ForegroundColorSpan(color2);
      // splitIndex must lie between 0 and the text length, otherwise setSpan throws. For "12.50"
      // with splitIndex 2, color1 covers "12" and color2 covers ".50".
      builder.setSpan(span1, 0, splitIndex, 33);
      builder.setSpan(span2, splitIndex, text.length(), 33);
    } 
    return builder;
  }
  
  public static SpannableStringBuilder concatWithSizes(CharSequence text1, int size1, CharSequence text2, int size2) 
  {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append(SpannableString.valueOf(text1))
        .append(SpannableString.valueOf(text2));
    
    if (builder.length() > 1) 
    {
      AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(size1);
      AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(size2);
      // The spans meet at text1's length. For "12" and ".5", size1 covers 0 to 2 and size2 covers
      // 2 to 4.
      builder.setSpan(span1, 0, text1.length(), 33);
      builder.setSpan(span2, text1.length(), builder.length(), 33);
    } 
    return builder;
  }
  
  public static CharSequence concatStrikethrough(CharSequence text1, CharSequence text2) 
  {
    // String concatenation drops any spans already on the inputs. The strikethrough then covers
    // only text2's part, so "9" plus "19" strikes positions 1 to 3.
    CharSequence result = "" + text1 + text2;
    if (result.length() > 1) 
    {
      SpannableString spannableString = new SpannableString(result);
      StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
      spannableString.setSpan(strikethroughSpan, text1.length(), result.length(), 33);
      return spannableString;
    } 
    else 
    {
      return result;
    } 
  }
  
  public static String abbreviateWan(String countStr) 
  {
    try 
    {
      // Same rule as the ten-thousands tier of formatCount, with no millions tier. For example,
      // "123456" becomes 12.3456 passed to the format string.
      int count = Integer.parseInt(countStr);
      return count >= 10000 ? String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), (double)count / 10000.0) : countStr;
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
      return "";
    } 
  }

  // Breaks every line that is wider than the available width into several lines.
  public static void wrapTextToWidth(TextView textView, String text, int maxWidth) 
  {
    String cleanedText = cleanText(text);
    Paint paint = textView.getPaint();
    int availableWidth = maxWidth;
    
    // The raw text is set and measured with an unspecified spec, giving its natural single-pass
    // width minus horizontal padding.
    if (maxWidth == 0) 
    {
      textView.setText(text);
      int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      textView.measure(unspecifiedSpec, unspecifiedSpec);
      int measuredWidth = textView.getMeasuredWidth();
      availableWidth = measuredWidth - textView.getPaddingLeft() - textView.getPaddingRight();
    } 
    
    float textWidth = availableWidth;
    int widthInt = (int)textWidth;
    if (widthInt <= 0) 
    {
      // With no usable width, the uncleaned input is shown as is.
      textView.setText(text);
    } 
    else 
    {
      // split drops trailing empty strings, so "a\n" gives ["a"] and "" gives [""].
      String[] lines = cleanedText.replaceAll("\r", "").split("\n");
      StringBuilder resultBuilder = new StringBuilder();
      String[] localLines = lines;
      int localLinesLength = localLines.length;

      for (int i = 0; i < localLinesLength; i++)
      {
        String line = localLines[i];
        float lineWidth = paint.measureText(line);
        if (lineWidth <= textWidth)
        {
          resultBuilder.append(line);
        } 
        else 
        {
          float currentWidth = 0.0F;
          for (int charIndex = 0; charIndex != line.length(); charIndex++) {
            char character = line.charAt(charIndex);
            lineWidth = paint.measureText(String.valueOf(character));
            currentWidth += lineWidth;
            // The second test always lets the first character of a row in, even if it alone is
            // wider than the limit. Without it, that character would be retried forever. For
            // example, with width 100 and characters 40 wide, two fit (80), the third reaches 120,
            // so a break is added and the third starts a new row at 40.
            if (currentWidth <= textWidth || currentWidth == lineWidth) {
              resultBuilder.append(character);
            } else {
              resultBuilder.append("\n");
              // Stepping back makes the loop retry the same character on the fresh row.
              --charIndex;
              currentWidth = 0.0F;
            }
          }
        }
        resultBuilder.append("\n");
      }
      

      // Every line got a trailing newline; the last one is removed unless the cleaned text itself
      // ended with one. Empty input thus yields "" after "\n" is removed.
      boolean isEndedWithNewLine = cleanedText.endsWith("\n");
      if (!isEndedWithNewLine) 
      {
        int lastIndex = resultBuilder.length() - 1;
        resultBuilder.deleteCharAt(lastIndex);
      } 
      
      String finalText = resultBuilder.toString();
      textView.setText(finalText);
    } 
  }
}
