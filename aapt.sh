# Compiles src/main/res and the AARs' res with Debian's aapt into R classes and target/resources.ap_,
# unpacks each AAR's classes, and writes Robolectric's test_config.properties.
set -e
T=target; mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
for f in $T/aars/*.aar; do mkdir -p ${f%.aar} && unzip -q -o $f -d ${f%.aar}; done
find $T/aars -path '*/res/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"( ?/>|></id>)#<item type="id" name="\1"/>#g' {} +
S=""; PK=""
python3 jetify.py $T/aars/ratingdialog/classes.jar $T/aars/ratingdialog/classes-androidx.jar
mv $T/aars/ratingdialog/classes-androidx.jar $T/aars/ratingdialog/classes.jar
for d in $T/aars/*/; do
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -q -o ../../$d/classes.jar -x 'META-INF/*' 2>/dev/null || true)
  if [ -d $d/res ]; then S="$S -S $d/res"; PK="$PK:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi
done
M=src/main/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M $M -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages ${PK#:}
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.quatetia.multas\n' "$PWD/$T/resources.ap_" "$PWD/$M" > $T/test-classes/com/android/tools/test_config.properties
